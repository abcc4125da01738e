/*
 * Shows search results grouped by category. Each outer row holds a category's title, its song
 * count, a horizontal inner list and a link to load more songs. Every full bind builds a new
 * SearchedSongsOfCategoryAdapter for that row's songs and passes it the row position, which the
 * inner holders receive with each song click. The more-songs link reports a SongCategory holding
 * the row's name and id. A partial bind with an Integer payload only redraws the inner list,
 * without rebuilding it.
 */
package com.zenmerel.ttm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.SearchedCategoryHolder;
import com.zenmerel.ttm.listeners.OnLoadMoreSongsClickListener;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.model.SongCategoryWithSongs;
import com.zenmerel.ttm.utils.EqualSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchedCategoryAdapter extends RecyclerView.Adapter<SearchedCategoryHolder> {


    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<SongCategoryWithSongs> dataList;
    private Context mContext;
    private int playingposition = -1;


    private OnLoadMoreSongsClickListener onLoadMoreSongsClickListener;
    private OnSongAdapterClickListener onSongAdapterClickListener;

    private boolean updating = false;


    public SearchedCategoryAdapter(ArrayList<SongCategoryWithSongs> dataList, Context context, OnLoadMoreSongsClickListener onLoadMoreSongsClickListener, OnSongAdapterClickListener onSongAdapterClickListener) {
        this.dataList = dataList;
        this.mContext = context;
        this.onLoadMoreSongsClickListener = onLoadMoreSongsClickListener;
        this.onSongAdapterClickListener = onSongAdapterClickListener;

    }

    @Override
    public SearchedCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_category_list, null, false);

        return new SearchedCategoryHolder(v, onLoadMoreSongsClickListener);
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingposition = playingPosition;
    }


    public void isUpdating(boolean updating) {
        this.updating = updating;
    }

    @Override
    public void onBindViewHolder(SearchedCategoryHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0) instanceof Integer) {
                // small UI updates/animation
                holder.recycler_view_list.getAdapter().notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onBindViewHolder(SearchedCategoryHolder holder, int position) {

        String name = dataList.get(position).getNombre();
        List<Song> songList = dataList.get(position).getCanciones();
        final SongCategoryWithSongs songCategoryWithSongs = dataList.get(position);

        // A SongCategory holding only the name and id is what the holder and the more-songs
        // listener receive for this row.
        final SongCategory currentCategory = new SongCategory();
        currentCategory.setNombre(songCategoryWithSongs.getNombre());
        currentCategory.setId(songCategoryWithSongs.getId());
        holder.setItem(currentCategory);

        holder.itemTitle.setText(name);

        // The count is written only when the category has a song list; for example three songs
        // show 3.
        if (songList != null) {
            holder.tvNumberOfSongs.setText(songList.size() + "");
        }

        // A decoration object is built on every bind, but the check at the end adds it only once
        // per inner list.
        EqualSpacingItemDecoration decoration = new EqualSpacingItemDecoration(16, EqualSpacingItemDecoration.HORIZONTAL);

        // The category's song list must be an ArrayList, or this cast throws. The outer position
        // passed here is fixed into every inner holder the new adapter creates.
        final SearchedSongsOfCategoryAdapter searchedSongsOfCategoryAdapter = new SearchedSongsOfCategoryAdapter((ArrayList<Song>) songList, mContext, onSongAdapterClickListener, position);
        holder.recycler_view_list.setHasFixedSize(true);
        // A new horizontal layout manager and adapter replace whatever a reused row had, so its
        // inner list shows only this category's songs.
        holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_view_list.setAdapter(searchedSongsOfCategoryAdapter);
        holder.recycler_view_list.setNestedScrollingEnabled(false);

        // The listener is replaced on every bind and captures this bind's category, so a reused
        // row reports the category it shows now.
        holder.tvMoreSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoadMoreSongsClickListener.onLoadMoreSongsClicked(currentCategory);
            }
        });

        // A reused row already has its spacing, and a second decoration would double the gaps.
        if (holder.recycler_view_list.getItemDecorationCount() == 0)
            holder.recycler_view_list.addItemDecoration(decoration);

    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }


}
