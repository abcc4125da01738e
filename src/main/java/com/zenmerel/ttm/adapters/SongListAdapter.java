/*
 * Binds a list of Song objects to RecyclerView rows, one inflated item_list_song layout per
 * SongMainHolder. onCreateViewHolder inflates a row and gives each holder the shared click
 * listener. onBindViewHolder reads the song at the given position and fills the title, author
 * line, like count, like icon, photo and play button. The list is kept by reference, so changes to
 * it show only after the caller notifies the adapter.
 */
package com.zenmerel.ttm.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.SongMainHolder;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.utils.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongMainHolder> {

    /**
     * Backing list: getItemCount returns its size and onBindViewHolder indexes it by position, so
     * it must not be null.
     */
    private List<Song> cancionesList;
    /**
     * Used for Glide image loads and to fetch the play button's animation drawables.
     */
    private Context context;
    private OnSongAdapterClickListener onSongAdapterClickListener;


    public SongListAdapter(List<Song> cancionesList, Context context, OnSongAdapterClickListener onSongAdapterClickListener) {
        this.cancionesList = cancionesList;
        this.context = context;
        this.onSongAdapterClickListener = onSongAdapterClickListener;
    }

    @Override
    public SongMainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_song, parent, false);
        return new SongMainHolder(view, onSongAdapterClickListener);
    }

    @Override
    public void onViewRecycled(@NonNull SongMainHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull final SongMainHolder holder, final int position) {

        Song song = cancionesList.get(position);
        holder.setItem(song, position);

        // Every branch sets a value, even empty text, because a recycled holder would otherwise
        // keep the previous row's content.
        if (song.getTitulo() != null) {
            // The title is wrapped in double quotes, so Hello is shown as "Hello".
            holder.tvSongTittle.setText("\"" + song.getTitulo() + "\"");
        } else {
            holder.tvSongTittle.setText("");
        }
        if (song.getAutor() != null && song.getCancion() != null) {
            // This is shown only when both author and song are present, giving "Author - Song".
            holder.tvSongDetail.setText(song.getAutor() + " - " + song.getCancion());
        } else {
            holder.tvSongDetail.setText("");
        }
        if (song.getLikes() != null) {
            holder.tvSongLikes.setText(song.getLikes());
        } else {
            holder.tvSongLikes.setText("");
        }
        if (song.isLiked()) {
            holder.ivLike.setImageResource(R.drawable.ic_i_like);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_i_dont_like);
        }
        if (song.getImagePath() != null) {
            ImageUtils.displayRoundImageFromUrl(context,song.getImagePath(),holder.ivSongPhoto);
        } else {
            // Cancels a load still on its way for the song this row showed before.
            Glide.with(context).clear(holder.ivSongPhoto);
        }
        // The play button has three states, checked in order: playing shows the playing animation,
        // loading shows the loading animation, and anything else shows a static play icon.
        if(song.isIsplaying()){
            // The foreground image is removed so the animated background is visible.
            holder.playButton.setImageDrawable(null);
            holder.playButton.setBackground(context.getResources().getDrawable(R.drawable.playing_song_animation));
            // The cast relies on the drawable resource being a frame animation, and start begins
            // cycling its frames.
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.playButton.getBackground();
            frameAnimation.start();
        } else {

            if(song.isLoading() && !song.isIsplaying()){
                holder.playButton.setImageDrawable(null);
                holder.playButton.setBackground(context.getResources().getDrawable(R.drawable.loading_song_animation));
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.playButton.getBackground();
                frameAnimation.start();
            } else {
                holder.playButton.setImageResource(R.drawable.ic_play);
                // Clearing the background removes any animation left from an earlier bind of this
                // holder.
                holder.playButton.setBackground(null);
            }
        }

        // A TextView only scrolls a marquee while it is selected, which lets long titles scroll.
        holder.tvSongTittle.setSelected(true);

    }
    @Override
    public int getItemCount() {
        return cancionesList.size();
    }
}
