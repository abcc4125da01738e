/*
 * Binds SongCategory items to category rows inflated from the main category layout. Each
 * CategoriasHolder gets the selection listener when it is created and its category on every bind.
 * The bind fills the name and a round image. A missing name or image clears that view, so a reused
 * row shows nothing from its earlier category.
 */
package com.zenmerel.ttm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.CategoriasHolder;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.utils.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class CategoriasAdapter extends RecyclerView.Adapter<CategoriasHolder> {


    /**
     * Must not be null, since getItemCount calls size() directly.
     */
    private List<SongCategory> categoriasList;

    private CategoriasHolder.CategorySelectedListener categoryClickListener;
    private Context context;

    public CategoriasAdapter(List<SongCategory> categoriasList, Context context, CategoriasHolder.CategorySelectedListener categoryClickListener) {
        this.categoriasList = categoriasList;
        this.context = context;
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public CategoriasHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_category, parent, false);
        return new CategoriasHolder(v, categoryClickListener);
    }

    @Override
    public void onBindViewHolder(CategoriasHolder holder, int position) {

        SongCategory currentCategory = categoriasList.get(position);
        // The holder gets the category first, so its selection listener reports the category now
        // shown.
        holder.setItem(currentCategory);

        // A null name writes an empty string rather than keeping the earlier row's name.
        if (currentCategory.getNombre() != null) {
            holder.categoryName.setText(currentCategory.getNombre());
        } else {
            holder.categoryName.setText("");
        }

        // Clearing also cancels a load still on its way for the category this row showed before.
        if (currentCategory.getImagePath() != null)
            ImageUtils.displayRoundImageFromUrl(context, currentCategory.getImagePath(), holder.categoryImage);
        else
            Glide.with(context).clear(holder.categoryImage);

    }

    @Override
    public int getItemCount() {
        return categoriasList.size();
    }

}
