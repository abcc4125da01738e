/*
 * Binds SongCategory items to the cells of the all-categories layout. Each CategoriasHolder gets
 * the selection listener at creation and its category on every bind. The bind then fills the name
 * and a round image, clearing either one when it is missing. The name is also selected so long
 * names can scroll.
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

public class CategoriasAllAdapter extends RecyclerView.Adapter<CategoriasHolder> {


    /**
     * Must not be null; getItemCount calls size() without a null check.
     */
    private List<SongCategory> categoriasList;
    private CategoriasHolder.CategorySelectedListener categoryClickListener;
    private Context context;

    public CategoriasAllAdapter(List<SongCategory> categoriasList, Context context, CategoriasHolder.CategorySelectedListener categoryClickListener) {
        this.categoriasList = categoriasList;
        this.context = context;
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public CategoriasHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_category, parent, false);
        return new CategoriasHolder(v, categoryClickListener);
    }

    @Override
    public void onBindViewHolder(CategoriasHolder holder, int position) {

        SongCategory currentCategory = categoriasList.get(position);
        // Stored on the holder before the views are filled, so a tap reports the category this row
        // shows now.
        holder.setItem(currentCategory);

        // A null name clears the text, so a recycled cell never shows the name of its earlier
        // category.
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


        // Marquee scrolling in a TextView runs only while the view is selected.
        holder.categoryName.setSelected(true);

    }

    @Override
    public int getItemCount() {
        return categoriasList.size();
    }

}
