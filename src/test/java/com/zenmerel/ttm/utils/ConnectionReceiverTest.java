/*
 * Sets a listener on the TTMApp instance, then switches the network the shadow ConnectivityManager
 * reports. The network goes from connected Wi-Fi to disconnected Wi-Fi to no network, with
 * CONNECTIVITY_ACTION sent after each change. The expected list holds one boolean per broadcast,
 * true only for the connected case. The listener is set back to null after the test.
 */
package com.zenmerel.ttm.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenmerel.ttm.TTMApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The receiver the manifest registers tells the app's listener whether the device is online. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionReceiverTest {

    @Test
    public void listenerHearsEachConnectivityChange() {
        TTMApp app = (TTMApp) RuntimeEnvironment.getApplication();
        List<Boolean> heard = new ArrayList<>();
        // heard::add records each report in the order it arrives.
        app.setConnectionListener(heard::add);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        change(app);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        change(app);
        // A null active network, as with no network at all, must also count as offline rather than
        // fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        change(app);

        // Order matters: connected, then disconnected, then no network.
        assertEquals(Arrays.asList(true, false, false), heard);
    }

    @After
    public void forgetListener() {
        ((TTMApp) RuntimeEnvironment.getApplication()).setConnectionListener(null);
    }

    private static void change(Context context) {
        // The broadcast goes to the receiver the manifest registers, and idling the main looper
        // delivers it before the next state change.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
