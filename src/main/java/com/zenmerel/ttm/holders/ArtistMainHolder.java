/*
 * Holds the views of one artist row and forwards a tap on the row's layout to the listener,
 * together with the artist and position most recently passed to setItem. ButterKnife.bind fills in
 * the views in the constructor. The click handler reads the fields only when the row is tapped, so
 * rebinding the holder to another artist needs no new listener.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.listeners.OnArtistAdapterClickListener;
import com.zenmerel.ttm.model.Artist;

public class ArtistMainHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.artist_main_layout)
    public ConstraintLayout clArtistMainLayout;
    @BindView(R.id.artist_photo)
    public ImageView ivArtistPhoto;
    @BindView(R.id.artist_name)
    public TextView tvArtistName;

    OnArtistAdapterClickListener onArtistAdapterClickListener;
    private Artist artist;
    private int position;


    public ArtistMainHolder(View itemView, OnArtistAdapterClickListener artistAdapterClickListener) {
        super(itemView);
        onArtistAdapterClickListener = artistAdapterClickListener;
        // Must run before the click listener is set, since clArtistMainLayout is null until bound.
        ButterKnife.bind(this, itemView);

        clArtistMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                artistAdapterClickListener.onArtistClicked(artist,position);
            }
        });
    }

    /**
     * Called on each rebind; until it runs, a tap reports a null artist and position 0.
     */
    public void setItem(Artist artist, int position){
        this.artist=artist;
        this.position=position;
    }
}
