package com.zenmerel.ttm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class RecyclerViewUtils {

    /*
     This returning the number of columns depending of the device depending of columnWidth
    */
    public static int calculateNoOfColumns(Context context, int columnWidth) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width in dp divided by columnWidth, truncated: 1080 px at density 3.0 is 360 dp, and 360
        // / 160 gives 2. Returns 0 when columnWidth exceeds the screen width.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / columnWidth);
    }
}
