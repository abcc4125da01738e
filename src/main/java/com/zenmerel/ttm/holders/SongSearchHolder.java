/*
 * Holds a song row and forwards taps on links, share, like and play to an
 * OnSongAdapterClickListener. Unlike in SongMainHolder, the like and play callbacks carry two
 * indexes: the position set by setItem, which changes as the holder is recycled, and
 * mainAdapterPosition, which is fixed when the holder is constructed. Views are found with
 * findViewById and the handlers are attached once.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.model.Song;

public class SongSearchHolder extends RecyclerView.ViewHolder {
    public TextView tvSongTittle;
    public TextView tvSongDetail;
    public ImageView ivSongPhoto;
    public TextView tvSongLikes;
    public RelativeLayout rlPlay;
    public ImageView playButton;
    public ImageView ivShareButton;
    public ImageView ivLike;
    public ImageView ivLinks;
    OnSongAdapterClickListener songClickListener;
    private Song song;
    private int position;

    /**
     * mainAdapterPosition is captured by every like and play handler, so a holder built with one
     * value keeps reporting it even after setItem gives it a new song.
     */
    public SongSearchHolder(View itemView, OnSongAdapterClickListener songClickListener, int mainAdapterPosition) {
        super(itemView);
        this.songClickListener = songClickListener;
        tvSongTittle = itemView.findViewById(R.id.list_song_tv_song_name);
        tvSongDetail = itemView.findViewById(R.id.list_song_tv_artist_song);
        ivSongPhoto = itemView.findViewById(R.id.list_song_iv_photo);
        tvSongLikes = itemView.findViewById(R.id.list_song_tv_likes);
        playButton = itemView.findViewById(R.id.list_song_iv_play);
        ivShareButton = itemView.findViewById(R.id.list_song_iv_share);
        ivLinks = itemView.findViewById(R.id.list_song_iv_link);
        // Any of these ids missing from the layout leaves its field null, and the matching
        // setOnClickListener below then fails.
        ivLike = itemView.findViewById(R.id.list_song_iv_like);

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
        // The like icon and the likes count share the same call, as do the play button and the
        // photo below.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongLikeClicked(song, position, mainAdapterPosition);
            }
        });
        tvSongLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongLikeClicked(song, position, mainAdapterPosition);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongPlayClicked(song, position, mainAdapterPosition);
            }
        });

        ivSongPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songClickListener.onSongPlayClicked(song, position, mainAdapterPosition);
            }
        });
    }

    /**
     * Only song and position change here; the index fixed at construction stays as it was.
     */
    public void setItem(Song song, int position) {
        this.song = song;
        this.position = position;
    }
}
