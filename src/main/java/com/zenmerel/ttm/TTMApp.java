/*
 * Sets up process-wide services when the app starts. It keeps static references to the application
 * context, this instance and a FirebaseAnalytics object, installs a global RxJava error handler,
 * and starts Crashlytics and Kochava tracking. The static getters return null until onCreate has
 * run.
 */
package com.zenmerel.ttm;

import android.app.Application;
import android.content.Context;

import com.zenmerel.ttm.utils.ConnectionReceiver;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.base.Tracker;

import io.fabric.sdk.android.Fabric;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

public class TTMApp extends Application {

    private static TTMApp mInstance;
    private static Context context;
    /**
     * Starts as false, and nothing in this class changes it.
     */
    public static boolean APP_VISIBLE = false;

    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        TTMApp.context = getApplicationContext();
        mInstance = this;
        // Undeliverable RxJava errors are dropped by this empty consumer instead of reaching the
        // default handler.
        RxJavaPlugins.setErrorHandler(Functions.<Throwable>emptyConsumer());

        Fabric.with(this, new Crashlytics());

        TTMApp.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Tracker.configure(new Tracker.Configuration(this.getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
        );

    }

    public void setConnectionListener(ConnectionReceiver.ConnectionReceiverListener listener) {
        // Writes a static field, so there is one listener for the whole process and each call
        // replaces the previous one.
        ConnectionReceiver.connectionReceiverListener = listener;
    }

    public static Context getAppContext() {
        return TTMApp.context;
    }

    public static FirebaseAnalytics getfirebaseAnalytics() {
        return TTMApp.firebaseAnalytics;
    }

    public static synchronized TTMApp getInstance() {
        return mInstance;
    }
}
