// Stand-in for the outside Crashlytics SDK, written for this project; not the real library.
package com.crashlytics.android;

public class Crashlytics {
}
