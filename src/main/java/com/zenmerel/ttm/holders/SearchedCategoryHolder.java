/*
 * Holds one search-result section: a title, a song count, a nested RecyclerView and a more-songs
 * link. Tapping the link passes the SongCategory last stored by setItem to the
 * OnLoadMoreSongsClickListener. The views are bound in the constructor before that handler is
 * attached.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.listeners.OnLoadMoreSongsClickListener;
import com.zenmerel.ttm.model.SongCategory;

public class SearchedCategoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_number_of_songs)
    public TextView tvNumberOfSongs;
    @BindView(R.id.tv_more_songs)
    public TextView tvMoreSongs;
    @BindView(R.id.itemTitle)
    public TextView itemTitle;
    @BindView(R.id.recycler_view_list)
    public RecyclerView recycler_view_list;
    private OnLoadMoreSongsClickListener onLoadMoreSongsClickListener;
    private SongCategory songCategory;


    public SearchedCategoryHolder(View itemView, OnLoadMoreSongsClickListener onLoadMoreSongsClickListener) {
        super(itemView);
        this.onLoadMoreSongsClickListener = onLoadMoreSongsClickListener;
        // Must precede setOnClickListener, since tvMoreSongs stays null until bound.
        ButterKnife.bind(this,itemView);

        tvMoreSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads songCategory when tapped, so taps before setItem pass null.
                onLoadMoreSongsClickListener.onLoadMoreSongsClicked(songCategory);
            }
        });
    }

    public void setItem(SongCategory songCategory){
        this.songCategory = songCategory;
    }
}
