/*
 * Creates a visible ProgressBar; the caller must add it to a view hierarchy for it to appear.
 */
package com.zenmerel.ttm.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class ShowUtils {

    public static ProgressBar showLoadingDialog(Context context){
        ProgressBar progressBar=new ProgressBar(context);
        progressBar.setVisibility(View.VISIBLE);
        return progressBar;

    }
}
