// Stand-in for the outside Facebook SDK, written for this project; not the real library.
package com.facebook;

public class AccessToken {

    private static final AccessToken CURRENT = new AccessToken();

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return CURRENT;
    }
}
