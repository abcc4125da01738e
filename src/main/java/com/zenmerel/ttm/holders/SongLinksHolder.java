/*
 * Shows one platform link for a song as a name and an icon, and when the name is tapped hands the
 * SongLink last given to setItem to a PlatformLinkClickListener.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.SongLink;

public class SongLinksHolder extends RecyclerView.ViewHolder {
    private PlatformLinkClickListener platformLinkClickListener;
    @BindView(R.id.textViewsong_links_platform_tv_name)
    public TextView tvSongPlatformName;
    @BindView(R.id.song_links_platform_iv_icon)
    public ImageView ivSongPlatformPhoto;

    private SongLink songLink;

    public SongLinksHolder(View itemView, PlatformLinkClickListener platformLinkClickListener) {
        super(itemView);
        this.platformLinkClickListener = platformLinkClickListener;
        // Binding has to happen before the listener is attached, because tvSongPlatformName is
        // null until then.
        ButterKnife.bind(this, itemView);

        tvSongPlatformName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name text is clickable; the icon has no handler, and a tap before
                // setItem passes null.
                platformLinkClickListener.onPlatformLinkClickListener(songLink);

            }
        });

    }

    public interface PlatformLinkClickListener {
        void onPlatformLinkClickListener(SongLink songLink);
    }

    public void setItem(SongLink songLink) {
        this.songLink = songLink;
    }
}
