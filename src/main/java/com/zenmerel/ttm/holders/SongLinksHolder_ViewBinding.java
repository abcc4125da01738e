/*
 * Assigns a SongLinksHolder's platform name and icon views from the row by id, and on unbind nulls
 * both and releases the holder reference.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SongLinksHolder_ViewBinding implements Unbinder {
    private SongLinksHolder target;

    public SongLinksHolder_ViewBinding(SongLinksHolder target, View source) {
        this.target = target;

        // The quoted field text appears in the error raised if the id is missing.
        target.tvSongPlatformName = Utils.findRequiredViewAsType(source, R.id.textViewsong_links_platform_tv_name, "field 'tvSongPlatformName'", TextView.class);
        target.ivSongPlatformPhoto = Utils.findRequiredViewAsType(source, R.id.song_links_platform_iv_icon, "field 'ivSongPlatformPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongLinksHolder target = this.target;
        // Guards against a repeated unbind: once target is cleared, any further call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSongPlatformName = null;
        target.ivSongPlatformPhoto = null;
    }
}
