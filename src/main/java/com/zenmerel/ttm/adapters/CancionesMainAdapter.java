/*
 * Binds a list of Song objects to vertical list rows. Each bind sets a quoted title, an
 * author-and-song detail line, the like icon, the like count, a round cover image, an optional
 * category label and the play button. The play button shows one of three states taken from the
 * song's playing and loading flags. To change a row's state, the owner updates those flags on the
 * Song and notifies the adapter, which runs onBindViewHolder again.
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

public class CancionesMainAdapter extends RecyclerView.Adapter<SongMainHolder> {

    private List<Song> songs;
    private Context context;

    private OnSongAdapterClickListener songAdapterClickListener;
    /**
     * The list is kept by reference and may be null; getItemCount treats null as zero rows.
     */
    public CancionesMainAdapter(List<Song> songs, Context context, OnSongAdapterClickListener songAdapterClickListener) {
        this.songs = songs;
        this.context = context;
        this.songAdapterClickListener = songAdapterClickListener;
    }

    @Override
    public SongMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_song_list, parent, false);
        return new SongMainHolder(v, songAdapterClickListener);
    }

    @Override
    public void onBindViewHolder(SongMainHolder holder, int position) {

        Song currentSong = songs.get(position);

        holder.setItem(currentSong, position);

        if (currentSong.getTitulo() != null) {
            // Quote marks are added around the title: a title Luz is shown as "Luz", quotes
            // included.
            String songName = "\"" + currentSong.getTitulo() + "\"";
            holder.tvSongTittle.setText(songName);
        } else {
            holder.tvSongTittle.setText("");
        }

        // The detail line is shown only when both parts exist, and cleared otherwise. For example,
        // author Ana and song Luz give "Ana - Luz".
        if (currentSong.getAutor() != null && currentSong.getCancion() != null) {
            String songDetail = currentSong.getAutor() + " - " + currentSong.getCancion();
            holder.tvSongDetail.setText(songDetail);
        } else {
            holder.tvSongDetail.setText("");
        }

        // The icon is set in both branches, so a recycled row never keeps the like state of its
        // earlier song.
        if (currentSong.isLiked()) {
            holder.ivLike.setImageResource(R.drawable.ic_i_like);
        } else
            holder.ivLike.setImageResource(R.drawable.ic_i_dont_like);

        // A null count clears the text instead of leaving the count of the earlier song.
        if (currentSong.getLikes() != null) {
            holder.tvSongLikes.setText(currentSong.getLikes());
        } else {
            holder.tvSongLikes.setText("");
        }

        if (currentSong.getImagePath() != null) {
            ImageUtils.displayRoundImageFromUrl(context, currentSong.getImagePath(), holder.ivSongPhoto);
        } else {
            // Cancels a load still on its way for the song this row showed before.
            Glide.with(context).clear(holder.ivSongPhoto);
        }
        if (currentSong.getCategoryName() != null) {
            holder.tvSongCategoryName.setVisibility(View.VISIBLE);
            holder.tvSongCategoryName.setText(currentSong.getCategoryName());
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE, so rows with and
            // without a category keep the same shape.
            holder.tvSongCategoryName.setVisibility(View.INVISIBLE);
        }


        // The checks run in order, so a song that is both playing and loading shows the playing
        // animation. With neither flag set, the static play icon is shown.
        if (currentSong.isIsplaying()) {
            // The foreground image is removed so the animated background can be seen. The cast
            // only works if the drawable resource is a frame animation, and start() is needed
            // because frame animations do not run on their own.
            holder.playButton.setImageDrawable(null);
            holder.playButton.setBackground(context.getResources().getDrawable(R.drawable.playing_song_animation));
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.playButton.getBackground();
            frameAnimation.start();
        } else if (currentSong.isLoading() && !currentSong.isIsplaying()) {
            holder.playButton.setImageDrawable(null);
            holder.playButton.setBackground(context.getResources().getDrawable(R.drawable.loading_song_animation));
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.playButton.getBackground();
            frameAnimation.start();
        } else {
            // Clearing the background removes an animation left on this recycled button by an
            // earlier bind.
            holder.playButton.setImageResource(R.drawable.ic_play);
            holder.playButton.setBackground(null);
        }

        // TextView marquee scrolling runs only while the view is selected, so selecting both texts
        // lets long titles and details scroll.
        holder.tvSongTittle.setSelected(true);
        holder.tvSongDetail.setSelected(true);

    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

}
