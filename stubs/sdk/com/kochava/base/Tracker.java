// Stand-in for the outside Kochava tracker SDK, written for this project; not the real library.
package com.kochava.base;

import android.content.Context;

public class Tracker {

    private Tracker() {
    }

    /** Does nothing. */
    public static void configure(Configuration configuration) {
    }

    public static class Configuration {

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }
}
