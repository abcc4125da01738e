/*
 * Backs the horizontal song list inside one search result category row. Each holder is created
 * with the song click listener and the outer row position, so clicks can say which category they
 * came from. A full bind fills the title, detail, like count, like icon, cover image and play
 * button. A bind with any non-empty payload changes only the play button and the like icon,
 * leaving the text and the image load as they are.
 */
package com.zenmerel.ttm.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.SongSearchHolder;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.utils.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchedSongsOfCategoryAdapter extends RecyclerView.Adapter<SongSearchHolder> {

    private ArrayList<Song> songs;
    private Context context;
    private OnSongAdapterClickListener songClickListener;
    /**
     * Fixed when the adapter is built and copied into each holder at creation. The outer adapter
     * builds a new instance on every full bind, so the value follows the row's current position.
     */
    private int mainAdapterPosition;

    public SearchedSongsOfCategoryAdapter(ArrayList<Song> songs, Context context, OnSongAdapterClickListener songClickListener, int mainAdapterPosition) {
        this.songs = songs;
        this.context = context;
        this.songClickListener = songClickListener;
        this.mainAdapterPosition = mainAdapterPosition;
    }

    @Override
    public SongSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song_list, null);
        return new SongSearchHolder(v, songClickListener, mainAdapterPosition);
    }

    @Override
    public void onBindViewHolder(SongSearchHolder holder, int position, List<Object> payloads) {
        // The song is read before the payload check, so both paths need a valid position.
        final Song currentSong = songs.get(position);

        // With no payload, the default implementation runs the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {

            // Playing is tested before loading, so a song with both flags shows the playing
            // animation.
            if (currentSong.isIsplaying()) {
                // The image is cleared so the animated background shows, and start() is what runs
                // the frame animation.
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
                holder.playButton.setImageResource(R.drawable.ic_play);
                holder.playButton.setBackground(null);
            }


            // The like icon is refreshed here too, so a like change can be shown without rebinding
            // the whole row.
            if (currentSong.isLiked()) {
                holder.ivLike.setImageResource(R.drawable.ic_i_like);
            } else
                holder.ivLike.setImageResource(R.drawable.ic_i_dont_like);
        }
    }

    @Override
    public void onBindViewHolder(SongSearchHolder holder, int position) {

        Song currentSong = songs.get(position);

        holder.setItem(currentSong, position);

        // Unlike the main song lists, the title is shown without quote marks; a null title clears
        // the text.
        if (currentSong.getTitulo() != null)
            holder.tvSongTittle.setText(currentSong.getTitulo());
        else
            holder.tvSongTittle.setText("");

        // Shown only when both parts exist, for example "Ana - Luz"; otherwise the line is
        // cleared.
        if (currentSong.getAutor() != null && currentSong.getCancion() != null) {
            String songDetail = currentSong.getAutor() + " - " + currentSong.getCancion();
            holder.tvSongDetail.setText(songDetail);
        } else {
            holder.tvSongDetail.setText("");
        }

        // A null count clears the text of the reused row.
        if (currentSong.getLikes() != null) {
            holder.tvSongLikes.setText(currentSong.getLikes());
        } else {
            holder.tvSongLikes.setText("");
        }

        // Set in both branches so a reused row does not keep the like icon of its earlier song.
        if (currentSong.isLiked()) {
            holder.ivLike.setImageResource(R.drawable.ic_i_like);
        } else
            holder.ivLike.setImageResource(R.drawable.ic_i_dont_like);


        if (currentSong.getImagePath() != null) {
            ImageUtils.displayRoundImageFromUrl(context, currentSong.getImagePath(), holder.ivSongPhoto);
        } else {
            // Cancels a load still on its way for the song this row showed before.
            Glide.with(context).clear(holder.ivSongPhoto);
        }

        // Same three states as in the payload path: playing first, then loading, then the static
        // play icon.
        if (currentSong.isIsplaying()) {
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
            // A null background removes any animation an earlier bind left on the reused button.
            holder.playButton.setImageResource(R.drawable.ic_play);
            holder.playButton.setBackground(null);
        }

        // Only the title is selected, so only the title can marquee-scroll in this row.
        holder.tvSongTittle.setSelected(true);

    }

    @Override
    public int getItemCount() {
        // A null song list counts as zero items.
        return songs != null ? songs.size() : 0;
    }


}
