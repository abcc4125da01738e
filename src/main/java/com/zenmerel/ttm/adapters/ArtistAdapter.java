/*
 * Binds a list of Artist objects to RecyclerView rows. onCreateViewHolder inflates the artist row
 * and gives each new ArtistMainHolder the click listener once, and onBindViewHolder refills a
 * reused holder with the artist at a position. The list is kept by reference, so changes to it
 * show only after the owner notifies the adapter.
 */
package com.zenmerel.ttm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.ArtistMainHolder;
import com.zenmerel.ttm.listeners.OnArtistAdapterClickListener;
import com.zenmerel.ttm.model.Artist;
import com.zenmerel.ttm.utils.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistMainHolder> {

    /**
     * Must not be null: getItemCount calls size() on it without a check.
     */
    private List<Artist> artists;
    private Context context;
    private OnArtistAdapterClickListener onArtistAdapterClickListener;

    public ArtistAdapter(List<Artist> artists, Context context, OnArtistAdapterClickListener onArtistAdapterClickListener) {
        this.artists = artists;
        this.context = context;
        this.onArtistAdapterClickListener = onArtistAdapterClickListener;
    }

    @Override
    public ArtistMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_main_layout, parent, false);
        return new ArtistMainHolder(v, onArtistAdapterClickListener);
    }

    @Override
    public void onBindViewHolder(ArtistMainHolder holder, int position) {

        Artist currentArtist = artists.get(position);
        // The holder gets the artist and its position before its views are filled.
        holder.setItem(currentArtist, position);

        // A null name writes an empty string, so a recycled row does not keep the name of the
        // artist it showed before.
        if (currentArtist.getName() != null)
            holder.tvArtistName.setText(currentArtist.getName());
        else
            holder.tvArtistName.setText("");

        // Clearing also cancels a load still on its way for the artist this row showed before.
        if (currentArtist.getAvatarPath() != null)
            ImageUtils.displayRoundImageFromUrl(context, currentArtist.getAvatarPath(), holder.ivArtistPhoto);
        else
            Glide.with(context).clear(holder.ivArtistPhoto);

    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

}
