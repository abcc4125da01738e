/*
 * Receives an AppRespository result: the parsed body on success, or a text message on failure.
 */
package com.zenmerel.ttm.repository;

import com.zenmerel.ttm.model.DTO.DTOServerResponse;

public interface OnServerResponseCallBack {

    void serverResponseOnSucces(DTOServerResponse response);

    void serverResponseOnError(String response);
}
