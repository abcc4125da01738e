/*
 * Settings screen. On creation it builds the custom action bar, binds views, creates a Google
 * sign-in client and asks SongRepository for the current push-notification state, whose answer
 * sets the notifications switch. Row clicks in configurationOptionClicked open links, the rating
 * dialog, sharing or the suggestion form, or start closing the session or deleting the account.
 * Logout and deletion report back through the listener methods, and their success paths end in
 * gotoDispatchActivity, which restarts the task at DispatchActivity. The gettingNotifications flag
 * is shared by the status request, the switch handler and the status callback, and decides whether
 * an answer moves the switch or only updates the stored preference.
 */
package com.zenmerel.ttm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TTMApp;
import com.zenmerel.ttm.activities.BaseActivity;
import com.zenmerel.ttm.activities.DispatchActivity;
import com.zenmerel.ttm.device_register.DeleteUser;
import com.zenmerel.ttm.dialog.RatingDialogFragment;
import com.zenmerel.ttm.login.FacebookLogout;
import com.zenmerel.ttm.login.GoogleLogout;
import com.zenmerel.ttm.model.DTO.DTOPushNotificationsResponse;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnGetPushNotificationStatusResponseCallBack;
import com.zenmerel.ttm.utils.AppUtils;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.PreferenceUtils;
import com.zenmerel.ttm.model.Constants;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

public class SettingsActivity extends BaseActivity implements FacebookLogout.FBLogoutCallBackListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleLogout.GoogleLogoutCallBackListener, DeleteUser.DeleteUserCallBackListener,
        OnGetPushNotificationStatusResponseCallBack {

    @BindView(R.id.configuration_switch_notifications)
    SwitchCompat configuration_switch_notifications;
    /**
     * Built in setGoogleApiClient and handed to GoogleLogout when the session is closed or after
     * the account is deleted.
     */
    GoogleApiClient googleApiClient;

    /**
     * Holds the push-status subscription so that onDestroy can dispose it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * True only while the initial status request is the latest action. Any switch change sets it
     * false, after which status answers no longer call setChecked.
     */
    private boolean gettingNotifications = false;

    @BindView(R.id.configuration_rl_drop_out)
    RelativeLayout deleteAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initActionbar();
        // Binding runs after setContentView because it looks up every bound view in the window's
        // views and throws if a required one is missing.
        ButterKnife.bind(this);
        setGoogleApiClient();
        getPushNotificationStatus();

        // The drop-out row stays visible only when the NO_REGISTER preference is true or was never
        // written, since the default is true. A stored false hides it.
        if (!PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext()).getBoolean(LoginUtils.NO_REGISTER, true)) {
            deleteAccount.setVisibility(View.GONE);
        }
    }

    private void initActionbar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.actionbar_custom);
        getSupportActionBar().setElevation(0);
        View customActionBar = getSupportActionBar().getCustomView();
        TextView ab_title = customActionBar.findViewById(R.id.ab_title);
        ab_title.setText(R.string.configuration);
    }

    /**
     * Setting the switch fires its checked listener when the value changes, so
     * onNotificationsSelected runs as well and clears gettingNotifications.
     */
    private void setNotificationStatus(boolean status) {
        configuration_switch_notifications.setChecked(status);
        PreferenceUtils.saveBooleanValue(this, Constants.NOTIFICATIONS, status);
    }

    private void setGoogleApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // reports connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void getPushNotificationStatus() {
        gettingNotifications = true;
        // publish() yields an observable that emits nothing until connect(), so the subscription
        // built on the next line is attached before the request can answer. Connecting first could
        // lose the response.
        ConnectableObservable<DTOPushNotificationsResponse> pushStatusObservable = SongRepository.getPushNotifications().publish();
        this.disposable.add(SongRepository.getPushNotifications(pushStatusObservable, this));
        pushStatusObservable.connect();
    }

    @OnCheckedChanged(R.id.configuration_switch_notifications)
    void onNotificationsSelected(CompoundButton buttonView, boolean checked) {
        gettingNotifications = false;
        SongRepository.setNotifications(checked, this);
    }

    @OnClick({R.id.configuration_rl_rate_app, R.id.configuration_rl_about_us, R.id.configuration_rl_invite_a_friend,
            R.id.configuration_rl_privacy_policy, R.id.configuration_rl_use_conditions, R.id.configuration_rl_close_session,
            R.id.configuration_suggestion_app, R.id.configuration_rl_drop_out})
    public void configurationOptionClicked(View v) {

        switch (v.getId()) {
            case R.id.configuration_rl_rate_app:
                RatingDialogFragment ratingdf = RatingDialogFragment.newInstance();
                ratingdf.show(getSupportFragmentManager(), null);
                break;
            case R.id.configuration_rl_about_us:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://app-maker.example")));
                break;
            case R.id.configuration_rl_invite_a_friend:
                AppUtils.shareApp();
                break;
            case R.id.configuration_rl_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.app-maker.example/privacidad.html")));
                break;
            case R.id.configuration_rl_use_conditions:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.app-maker.example/legal.html")));
                break;
            // Each provider logout runs only if that provider's token exists. The app token is
            // cleared and the screen leaves at once, while a provider's success callback also
            // calls gotoDispatchActivity.
            case R.id.configuration_rl_close_session:
                if (LoginUtils.getFBToken() != null)
                    logoutFromFacebook();
                if (LoginUtils.getGoogleToken() != null)
                    logoutFromGoogle(googleApiClient);
                LoginUtils.saveToken(null);
                gotoDispatchActivity();
                break;
            case R.id.configuration_rl_drop_out:
                // Deletion uses the stored app token. On success, onDeleteUserSuccess clears that
                // token and logs out of a provider.
                deleteUser(LoginUtils.getToken());
                break;
            case R.id.configuration_suggestion_app:
                startActivity(new Intent(this, SuggestionFormActivity.class));
                break;
        }
    }

    @OnClick(R.id.actionbar_settings_back_button)
    public void backButtonClicked(View v) {
        finish();
    }

    private void deleteUser(String token) {
        DeleteUser deleteUser = new DeleteUser(this);
        deleteUser.setDeleteUserCallBackListener(this);
        DeleteUser.deleteUser(token);
    }

    private void logoutFromFacebook() {
        FacebookLogout fbLogout = new FacebookLogout(this);
        fbLogout.setFbLogoutCallBackListener(this);
        FacebookLogout.LogoutFromFacebook(this);
    }

    private void logoutFromGoogle(GoogleApiClient gc) {
        GoogleLogout googleLogout = new GoogleLogout(this);
        googleLogout.setGoogleLogoutCallBackListener(this);
        GoogleLogout.LogoutFromGoogle(this, gc);
    }

    @Override
    public void onDeleteUserSuccess(String success) {
        LoginUtils.saveToken(null);
        // Facebook is chosen when its token exists; in every other case the Google client is asked
        // to log out.
        if (LoginUtils.getFBToken() != null) {
            logoutFromFacebook();
        } else {
            logoutFromGoogle(googleApiClient);
        }
    }

    @Override
    public void onDeleteUserError(String error) {

    }

    @Override
    public void onFBLogoutSuccess() {
        // The Facebook token is cleared on success and on error, but only success leaves this
        // screen.
        LoginUtils.clearFBToken();
        gotoDispatchActivity();
    }

    @Override
    public void onFBLogoutError(String error) {
        LoginUtils.clearFBToken();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onGoogleLogoutSuccess() {
        LoginUtils.saveGoogleAccessToken(null);
        gotoDispatchActivity();
    }

    @Override
    public void onGoogleLogoutError(String error) {

    }

    /**
     * Clearing the task and starting a new one makes DispatchActivity the only screen, so Back
     * cannot return here. FIRST_TIME is stored as true before the start.
     */
    public void gotoDispatchActivity() {
        Intent intent = new Intent(this, DispatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        PreferenceUtils.saveBooleanValue(this, Constants.FIRST_TIME, true);
        startActivity(intent);
        finish();
    }


    @Override
    public void onGetPushNotificationsStatusSucces(DTOPushNotificationsResponse dtoPushNotificationsResponse) {
        if (gettingNotifications) {
            setNotificationStatus(dtoPushNotificationsResponse.isPushActive());
        } else {
            PreferenceUtils.saveBooleanValue(this, Constants.NOTIFICATIONS, dtoPushNotificationsResponse.isPushActive());
        }
    }

    @Override
    public void onGetPushNotificationsStatusSerror(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A status answer that arrives after the screen is gone no longer reaches its views.
        disposable.dispose();
    }
}
