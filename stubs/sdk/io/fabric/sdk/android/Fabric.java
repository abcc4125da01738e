// Stand-in for the outside Fabric SDK, written for this project; not the real library.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    private Fabric() {
    }

    /** Does nothing. */
    public static void with(Context context, Crashlytics... kits) {
    }
}
