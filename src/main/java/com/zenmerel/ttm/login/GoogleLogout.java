/*
 * Signs the user out of Google Sign-In through a GoogleApiClient supplied by the caller and
 * reports the outcome to a callback. The listener is held in a static field that any GoogleLogout
 * instance can set. LogoutFromGoogle reads that field only when the sign-out result arrives, so
 * the listener must be set before that point.
 */
package com.zenmerel.ttm.login;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GoogleLogout {

    private Context context;
    private static GoogleLogoutCallBackListener googleLogoutCallBackListener;

    public GoogleLogout(Context context) {
        this.context = context;
    }

    /**
     * set Google Logout callback listener
     *
     * @param googleLogoutCallBackListener: Listener callback on Google Logout
     */
    public void setGoogleLogoutCallBackListener(GoogleLogoutCallBackListener googleLogoutCallBackListener) {
        // Shared by all instances, so the latest call wins.
        GoogleLogout.googleLogoutCallBackListener = googleLogoutCallBackListener;
    }

    /**
     * Method for Google Logout
     *
     * @param context: application context
     */
    public static final void LogoutFromGoogle(Context context, GoogleApiClient googleApiClient) {
        // Sign-out completes asynchronously. On failure the status message is forwarded unchanged
        // to the listener.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (status.isSuccess()) {
                            googleLogoutCallBackListener.onGoogleLogoutSuccess();
                        } else {
                            googleLogoutCallBackListener.onGoogleLogoutError(status.getStatusMessage());
                        }
                    }
                });
    }

    public interface GoogleLogoutCallBackListener {
        void onGoogleLogoutSuccess();

        void onGoogleLogoutError(String errorMessage);
    }

}
