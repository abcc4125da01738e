/*
 * Holds one song row and turns taps on its links, share, like and play controls into calls on an
 * OnSongAdapterClickListener. The constructor finds each view with findViewById and attaches the
 * handlers once. setItem only swaps the song and position those handlers read when tapped, so a
 * recycled holder reports the item it currently shows. The detail and category texts receive no
 * handler here.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.model.Song;

public class SongMainHolder extends RecyclerView.ViewHolder {
    public TextView tvSongTittle;
    public TextView tvSongDetail;
    public ImageView ivSongPhoto;
    public TextView tvSongLikes;
    public ImageView playButton;
    public ImageView ivShareButton;
    public ImageView ivLike;
    public ImageView ivLinks;
    OnSongAdapterClickListener songClickListener;
    public TextView tvSongCategoryName;
    private Song song;
    /**
     * Adapter position of the current song, passed with it to the like and play callbacks; zero
     * until setItem runs.
     */
    private int position;

    public SongMainHolder(View itemView, OnSongAdapterClickListener songClickListener) {
        super(itemView);
        this.songClickListener = songClickListener;
        tvSongTittle = itemView.findViewById(R.id.list_song_tv_song_name);
        tvSongDetail = itemView.findViewById(R.id.list_song_tv_artist_song);
        ivSongPhoto = itemView.findViewById(R.id.list_song_iv_photo);
        tvSongLikes = itemView.findViewById(R.id.list_song_tv_likes);
        playButton = itemView.findViewById(R.id.list_song_iv_play);
        ivShareButton = itemView.findViewById(R.id.list_song_iv_share);
        ivLinks = itemView.findViewById(R.id.list_song_iv_link);
        ivLike = itemView.findViewById(R.id.list_song_iv_like);
        // findViewById returns null for an id missing from this layout, so the setOnClickListener
        // calls below would fail for any of the clickable views.
        tvSongCategoryName = itemView.findViewById(R.id.list_tv_song_category);

        ivLinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongLinksClicked(song);
            }
        });
        ivShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongShareClicked(song);
            }
        });
        // The likes count and the like icon both call onSongLikeClicked with the same arguments.
        tvSongLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongLikeClicked(song, position);
            }
        });
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongLikeClicked(song, position);
            }
        });
        // The play button and the song photo likewise share onSongPlayClicked, passing the song
        // and its position.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongPlayClicked(song, position);
            }
        });

        ivSongPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongPlayClicked(song, position);
            }
        });
    }

    public void setItem(Song song, int position) {
        this.song = song;
        this.position = position;
    }
}
