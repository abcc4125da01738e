/*
 * Revokes the app's Facebook permissions and signs the user out, then reports the result through a
 * callback. A listener set on any FacebookLogout instance is kept in a static field, so the static
 * LogoutFromFacebook call reports to whichever listener was set last. It must be set before the
 * response arrives. The Graph request runs asynchronously, and its callback clears local login
 * state only after the server accepts the permission removal.
 */
package com.zenmerel.ttm.login;

import android.content.Context;

import com.zenmerel.ttm.utils.LoginUtils;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

public class FacebookLogout {

    private Context context;
    private static FBLogoutCallBackListener fbLogoutCallBackListener;

    public FacebookLogout(Context context) {
        this.context = context;
    }

    /**
     * set Facebook Logout callback listener
     *
     * @param fbLogoutCallBackListener: Listener callback on facebook Logout
     */
    public void setFbLogoutCallBackListener(FBLogoutCallBackListener fbLogoutCallBackListener) {
        // Static assignment, so a new listener here replaces it for every instance and for any
        // logout still in flight.
        FacebookLogout.fbLogoutCallBackListener = fbLogoutCallBackListener;
    }

    /**
     * Method for facebook logout
     *
     * @param context: application context
     */
    public static final void LogoutFromFacebook(Context context) {

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                // On error, the session and the stored token are left in place.
                if (graphResponse.getError() == null) {
                    LoginManager.getInstance().logOut();
                    LoginUtils.clearFBToken();
                    fbLogoutCallBackListener.onFBLogoutSuccess();
                } else {
                    fbLogoutCallBackListener.onFBLogoutError(graphResponse.getError().getErrorMessage());
                }

            }
        }).executeAsync();

    }

    public interface FBLogoutCallBackListener {
        void onFBLogoutSuccess();

        void onFBLogoutError(String errorMessage);
    }

}
