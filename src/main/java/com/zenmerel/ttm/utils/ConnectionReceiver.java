/*
 * Broadcast receiver that, on each broadcast it gets, works out whether the active network is
 * connected and passes that boolean to the static listener, if one is set.
 */
package com.zenmerel.ttm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener set through TTMApp.setConnectionListener whether the device is online each
 * time connectivity changes.
 */
public class ConnectionReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance reports to the same one listener; while it is null,
     * reports are dropped.
     */
    public static ConnectionReceiverListener connectionReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (connectionReceiverListener != null) {
            connectionReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectionReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
