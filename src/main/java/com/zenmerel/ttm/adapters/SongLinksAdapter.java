/*
 * Binds SongLink items to rows that each show a platform name and icon, loaded with Glide. Each
 * SongLinksHolder gets the platform click listener when created and its link on every bind. A
 * missing name or icon clears that view, so reused rows carry nothing over.
 */
package com.zenmerel.ttm.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.SongLinksHolder;
import com.zenmerel.ttm.model.SongLink;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SongLinksAdapter extends RecyclerView.Adapter<SongLinksHolder> {


    /**
     * Must not be null, since getItemCount calls size() directly.
     */
    private ArrayList<SongLink> songLinkList;

    private SongLinksHolder.PlatformLinkClickListener platformLinkClickListener;

    public SongLinksAdapter(ArrayList<SongLink> songLinkList, SongLinksHolder.PlatformLinkClickListener platformLinkClickListener) {
        this.songLinkList = songLinkList;
        this.platformLinkClickListener = platformLinkClickListener;
    }

    @Override
    public SongLinksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_platform_links, parent, false);
        return new SongLinksHolder(v, platformLinkClickListener);
    }

    @Override
    public void onBindViewHolder(SongLinksHolder holder, int position) {

        SongLink currentSongLink = songLinkList.get(position);
        // The holder gets the link first, so a tap reports the link this row now shows.
        holder.setItem(currentSongLink);

        // A null platform name writes an empty string.
        if (currentSongLink.getPlatformName() != null) {
            holder.tvSongPlatformName.setText(currentSongLink.getPlatformName());
        } else {
            holder.tvSongPlatformName.setText("");
        }

        // Loading into the same ImageView, or clearing it when there is no icon, replaces Glide's
        // earlier request for it, so a reused row does not receive a late icon. The icon is
        // center-cropped to fill the view.
        if (currentSongLink.getPlatformIconPath() != null)
            Glide.with(holder.itemView)
                    .load(currentSongLink.getPlatformIconPath())
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.ivSongPlatformPhoto);
        else
            Glide.with(holder.itemView).clear(holder.ivSongPlatformPhoto);

    }

    @Override
    public int getItemCount() {
        return songLinkList.size();
    }

    /**
     * Delegates to the default, which returns RecyclerView.NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

}
