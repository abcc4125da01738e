/*
 * Lists five fixed sections, each tied to a string resource. toString returns that resource's text
 * from the application context, so the label follows the current locale rather than the constant's
 * name.
 */
package com.zenmerel.ttm.model;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TTMApp;

public enum Section {

    TOP_TEN(R.string.category_top_ten),
    LAST_ONES(R.string.category_last),
    MOST_SHARED(R.string.category_most_shared),
    MOST_LIKED(R.string.category_most_liked),
    RECOMENDED(R.string.category_recomended);

    private int mResourceId;

    Section(int resourceId) {
        mResourceId = resourceId;
    }

    @Override
    public String toString() {
        return TTMApp.getAppContext().getString(mResourceId);
    }

}
