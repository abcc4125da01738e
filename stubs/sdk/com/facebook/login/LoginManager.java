// Stand-in for the outside Facebook SDK, written for this project; not the real library.
package com.facebook.login;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Does nothing; there is no session kept here. */
    public void logOut() {
    }
}
