/*
 * Callback that hands over the SongCategory whose load-more control was clicked.
 */
package com.zenmerel.ttm.listeners;

import com.zenmerel.ttm.model.SongCategory;

public interface OnLoadMoreSongsClickListener {

    void onLoadMoreSongsClicked(SongCategory songCategory);

}
