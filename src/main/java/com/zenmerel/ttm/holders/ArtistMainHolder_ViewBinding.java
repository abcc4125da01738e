/*
 * Connects an ArtistMainHolder to its layout: the constructor looks up the photo, name and
 * container views by id and stores them in the holder's public fields, and unbind later nulls
 * those fields and drops the holder.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class ArtistMainHolder_ViewBinding implements Unbinder {
    private ArtistMainHolder target;

    public ArtistMainHolder_ViewBinding(ArtistMainHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // is not of the given class.
        target.ivArtistPhoto = Utils.findRequiredViewAsType(source, R.id.artist_photo, "field 'ivArtistPhoto'", ImageView.class);
        target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'tvArtistName'", TextView.class);
        target.clArtistMainLayout = Utils.findRequiredViewAsType(source, R.id.artist_main_layout, "field 'clArtistMainLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ArtistMainHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArtistPhoto = null;
        target.tvArtistName = null;
        target.clArtistMainLayout = null;
    }
}
