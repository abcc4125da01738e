/*
 * Callback that receives the clicked Artist and its list position.
 */
package com.zenmerel.ttm.listeners;

import com.zenmerel.ttm.model.Artist;

public interface OnArtistAdapterClickListener {

    void onArtistClicked(Artist artist, int position);

}
