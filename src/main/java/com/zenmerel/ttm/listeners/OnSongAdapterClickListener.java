package com.zenmerel.ttm.listeners;

import com.zenmerel.ttm.model.Song;

/**
 * Play and like each have an overload that adds categoryPosition, the row of the song's category
 * in the search results.
 */
public interface OnSongAdapterClickListener {

    void onSongPlayClicked(Song song, int songPosition);

    void onSongPlayClicked(Song song, int songPosition, int categoryPosition);

    void onSongLikeClicked(Song song, int songPosition);

    void onSongLikeClicked(Song song, int songPosition, int categoryPosition);

    void onSongLinksClicked(Song song);

    void onSongShareClicked(Song song);

}
