/*
 * Two Song callbacks, links and share, matching those in OnSongAdapterClickListener.
 */
package com.zenmerel.ttm.listeners;

import com.zenmerel.ttm.model.Song;

public interface OnSongFragmentClickListener {

    void onSongLinksClicked(Song song);

    void onSongShareClicked(Song song);

}
