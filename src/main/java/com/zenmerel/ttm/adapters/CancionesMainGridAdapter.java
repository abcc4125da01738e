/*
 * Binds a list of Song objects to grid cells inflated from the grid song layout. A cell is filled
 * the same way as a row of the vertical song list, with no category label. Each bind writes the
 * title, detail, like icon, like count and round image, and sets the play button from the song's
 * flags. Empty or missing values are cleared, so reused cells carry nothing over.
 */
package com.zenmerel.ttm.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.SongMainHolder;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.utils.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class CancionesMainGridAdapter extends RecyclerView.Adapter<SongMainHolder> {

    private List<Song> songs;
    private Context context;

    private OnSongAdapterClickListener songAdapterClickListener;
    /**
     * The list is kept by reference and may be null; getItemCount then reports zero cells.
     */
    public CancionesMainGridAdapter(List<Song> songs, Context context, OnSongAdapterClickListener songAdapterClickListener) {
        this.songs = songs;
        this.context = context;
        this.songAdapterClickListener = songAdapterClickListener;
    }

    @Override
    public SongMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_grid_song_list, parent, false);
        return new SongMainHolder(v, songAdapterClickListener);
    }

    @Override
    public void onBindViewHolder(SongMainHolder holder, int position) {

        Song currentSong = songs.get(position);

        holder.setItem(currentSong, position);

        if (currentSong.getTitulo() != null) {
            // The title is shown wrapped in double quotes, for example Luz becomes "Luz".
            String songName = "\"" + currentSong.getTitulo() + "\"";
            holder.tvSongTittle.setText(songName);
        } else {
            holder.tvSongTittle.setText("");
        }

        // Both parts are needed; for example author Ana and song Luz give "Ana - Luz", and a
        // missing part clears the line.
        if (currentSong.getAutor() != null && currentSong.getCancion() != null) {
            String songDetail = currentSong.getAutor() + " - " + currentSong.getCancion();
            holder.tvSongDetail.setText(songDetail);
        } else {
            holder.tvSongDetail.setText("");
        }

        // Set in both branches so a reused cell does not show the like state of its earlier song.
        if (currentSong.isLiked()) {
            holder.ivLike.setImageResource(R.drawable.ic_i_like);
        } else
            holder.ivLike.setImageResource(R.drawable.ic_i_dont_like);

        // A null count writes an empty string.
        if (currentSong.getLikes() != null) {
            holder.tvSongLikes.setText(currentSong.getLikes());
        } else {
            holder.tvSongLikes.setText("");
        }

        if (currentSong.getImagePath() != null) {
            ImageUtils.displayRoundImageFromUrl(context, currentSong.getImagePath(), holder.ivSongPhoto);
        } else {
            // Cancels a load still on its way for the song this cell showed before.
            Glide.with(context).clear(holder.ivSongPhoto);
        }


        // Playing is checked first, then loading; with neither flag the plain play icon is
        // restored.
        if (currentSong.isIsplaying()) {
            holder.playButton.setImageDrawable(null);
            // The background must be a frame-animation drawable for the cast to succeed, and
            // start() is needed to run it.
            holder.playButton.setBackground(context.getResources().getDrawable(R.drawable.playing_song_animation));
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.playButton.getBackground();
            frameAnimation.start();
        } else if (currentSong.isLoading() && !currentSong.isIsplaying()) {
            holder.playButton.setImageDrawable(null);
            holder.playButton.setBackground(context.getResources().getDrawable(R.drawable.loading_song_animation));
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.playButton.getBackground();
            frameAnimation.start();
        } else {
            // Removing the background stops a reused cell from showing an animation from its
            // earlier bind.
            holder.playButton.setImageResource(R.drawable.ic_play);
            holder.playButton.setBackground(null);
        }

        // Selecting the texts lets a marquee-ellipsized TextView scroll long titles and details.
        holder.tvSongTittle.setSelected(true);
        holder.tvSongDetail.setSelected(true);

    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }


}
