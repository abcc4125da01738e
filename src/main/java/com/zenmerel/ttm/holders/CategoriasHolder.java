/*
 * Holds the name and image views of one category item and reports taps on the image, not the name,
 * to a CategorySelectedListener, together with the SongCategory last given to setItem. Views are
 * bound in the constructor before the click handler is attached.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.SongCategory;

public class CategoriasHolder extends RecyclerView.ViewHolder {
    private CategorySelectedListener categoryClickListener;
    @BindView(R.id.category_adapter_text)
    public TextView categoryName;
    @BindView(R.id.category_adapter_image)
    public ImageView categoryImage;

    private SongCategory songCategory;

    public CategoriasHolder(View itemView, CategorySelectedListener categoryClickListener) {
        super(itemView);
        this.categoryClickListener = categoryClickListener;
        ButterKnife.bind(this, itemView);

        categoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads songCategory at click time, so it is null if the image is tapped before
                // setItem runs.
                CategoriasHolder.this.categoryClickListener.onCategoryItemClickListener(songCategory);


            }
        });

    }

    public interface CategorySelectedListener {
        void onCategoryItemClickListener(SongCategory category);
    }

    public void setItem(SongCategory songCategory) {
        this.songCategory = songCategory;
    }
}
