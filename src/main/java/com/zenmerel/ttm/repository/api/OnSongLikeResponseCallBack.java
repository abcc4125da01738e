/*
 * Returns a like result together with the song and list position that were passed along, or an
 * error message.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.Song;

public interface OnSongLikeResponseCallBack {

    void onSongLikeSucces(DTOLikeResponse response, Song song, int position);
    void onSongLikeError(String errorMessage);
}
