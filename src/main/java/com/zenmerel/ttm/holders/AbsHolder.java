package com.zenmerel.ttm.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row whose taps go to a ClickListener with the row's adapter position. The subclass's @BindView
 * fields are bound here, so they are set once super(itemView) returns.
 */
public abstract class AbsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ClickListener clickListener;

    public AbsHolder(View itemView) {
        super(itemView);
        // Binds by the runtime class, so the subclass's _ViewBinding is the one used.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, getAdapterPosition());
        }
    }

    public interface ClickListener {
        void onClick(View v, int position);
    }
}
