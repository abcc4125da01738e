package com.zenmerel.ttm.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zenmerel.ttm.R;

public class UtilsUi {
    /**
     * One dialog is shared across the app and keeps its Activity referenced until hideProgress
     * clears it.
     */
    private static ProgressDialog progress;

    public static void showProgess(Activity activity) {

        // A new dialog is created only when none is showing, so repeated calls do not stack. The
        // first caller's settings stay in effect.
        if (progress == null || !progress.isShowing()) {
            progress = new ProgressDialog(activity);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setTitle(activity.getString(R.string.waitMoment));
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
        }
    }

    /**
     * cancelable controls whether back press cancels the dialog. A cancelled dialog no longer counts as
     * showing, so the next call builds a new one.
     */
    public static void showProgess(Activity activity,boolean cancelable) {
        if (progress == null || !progress.isShowing()) {
            progress = new ProgressDialog(activity);
            progress.setTitle(activity.getString(R.string.waitMoment));
            progress.setMessage(activity.getString(R.string.loading));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(cancelable);
            progress.show();
        }
    }

    public static void hideProgress() {
        // Dismiss errors are printed only. The reference is cleared also when the dialog was
        // cancelled already, so it does not keep its Activity.
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        progress = null;
    }

}
