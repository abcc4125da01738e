/*
 * Reports the server's reply after a song play is posted, or an error message.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.DTO.DTOServerResponse;

public interface OnSongPlayResponseCallBack {

    void onSendSongPlaySucces(DTOServerResponse response);
    void onSendSongPlayError(String errorMessage);
}
