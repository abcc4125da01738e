/*
 * Receives the outcome of an artists request: the parsed ArtistMain or an error message.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.ArtistMain;

public interface OnArtistResponseCallBack {

    void onSucces(ArtistMain artists);
    void onError(String errorMessage);
}
