/*
 * Wires a SearchedCategoryHolder to its row: the constructor resolves the title, more-songs link,
 * count text and nested list by id and stores them in the holder, and unbind nulls all four fields
 * and drops the holder so the binding cannot be used again.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SearchedCategoryHolder_ViewBinding implements Unbinder {
    private SearchedCategoryHolder target;

    public SearchedCategoryHolder_ViewBinding(SearchedCategoryHolder target, View source) {
        this.target = target;

        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'itemTitle'", TextView.class);
        target.tvMoreSongs = Utils.findRequiredViewAsType(source, R.id.tv_more_songs, "field 'tvMoreSongs'", TextView.class);
        target.tvNumberOfSongs = Utils.findRequiredViewAsType(source, R.id.tv_number_of_songs, "field 'tvNumberOfSongs'", TextView.class);
        // The nested list is looked up as a RecyclerView, so the id must name one or the lookup
        // throws.
        target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recycler_view_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchedCategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemTitle = null;
        target.tvMoreSongs = null;
        target.tvNumberOfSongs = null;
        target.recycler_view_list = null;
    }
}
