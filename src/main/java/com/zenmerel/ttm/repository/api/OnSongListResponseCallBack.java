/*
 * Delivers a fetched list of songs, or an error message, to whoever made the request.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.Song;

import java.util.ArrayList;

public interface OnSongListResponseCallBack {

    void onSongListSucces(ArrayList<Song> SongList);
    void onSongListError(String errorMessage);
}
