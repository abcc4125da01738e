// Stand-in for the outside Google Play services SDK, written for this project; not the real library.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
