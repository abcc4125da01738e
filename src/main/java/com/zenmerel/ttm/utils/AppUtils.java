package com.zenmerel.ttm.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmerel.ttm.TTMApp;

/**
 * Store page actions. They start activities from the application context, so every intent carries
 * FLAG_ACTIVITY_NEW_TASK.
 */
public class AppUtils {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's page in the store app, or on the web when no app handles market: links.
     */
    public static void rateApp() {
        Context context = TTMApp.getAppContext();
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(STORE_URL + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Lets the user pick an app to send a text with the app's store link.
     */
    public static void shareApp() {
        Context context = TTMApp.getAppContext();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Te recomiendo esta app de canciones: " + STORE_URL + context.getPackageName());
        Intent chooser = Intent.createChooser(sendIntent, "Invitar a un amigo");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
