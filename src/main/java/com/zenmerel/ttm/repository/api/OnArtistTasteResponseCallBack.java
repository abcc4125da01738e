/*
 * Receives the result of posting an artist taste, or an error message.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.ArtistTaste;

public interface OnArtistTasteResponseCallBack {

    void onSucces(ArtistTaste artist);
    void onError(String errorMessage);
}
