/*
 * Delivers a fetched list of song categories, or an error message text, to the caller.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.SongCategory;

import java.util.ArrayList;

public interface OnCategoryResponseCallBack {

    void onSucces(ArrayList<SongCategory> categories);
    void onError(String errorMessage);
}
