package com.zenmerel.ttm.listeners;

import com.zenmerel.ttm.model.Song;

/**
 * Play and like each have an overload that adds sectionType for lists split into sections.
 */
public interface OnSongAdapterClickListener {

    void onSongPlayClicked(Song song, int songPosition);

    void onSongPlayClicked(Song song, int sectionType, int songPosition);

    void onSongLikeClicked(Song song, int songPosition);

    void onSongLikeClicked(Song song, int sectionType, int songPosition);

    void onSongLinksClicked(Song song);

    void onSongShareClicked(Song song);

}
