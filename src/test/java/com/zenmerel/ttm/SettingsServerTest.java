/*
 * Drives the settings screen and a few lower-level classes against the test server. It then asks
 * the server directly, through ApiClient and ApiService, whether each change took effect. Several
 * tests depend on the difference between the first and a later TestApp.start() in the same test,
 * as their comments state. Tests that end the session follow the started intent into
 * DispatchActivity, through signsInAgain, to check that a new sign-in succeeds.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.nextStarted;
import static com.zenmerel.ttm.TestApp.openSettings;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.zenmerel.ttm.activities.DispatchActivity;
import com.zenmerel.ttm.device_register.DeleteUser;
import com.zenmerel.ttm.model.Constants;
import com.zenmerel.ttm.model.DTO.DTOPushNotificationsResponse;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.repository.api.OnGetPushNotificationStatusResponseCallBack;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.ui.SettingsActivity;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;

/** The settings screen against the server: push notifications, sharing, pages, closing the session, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServerTest {

    @Test
    public void notificationSwitchShowsAndChangesTheServerStateInAFirstAndALaterSession() {
        // A first start only signs in with login-espontaneo, which makes the device known with notifications on.
        switchesNotificationsOff(openSettings(TestApp.start()));
        // A later start sends update-device, whose fields (the system's notifications on) replace the device's.
        switchesNotificationsOff(openSettings(TestApp.start()));
    }

    /**
     * Used by both sessions of the test above: the switch must start checked, and one tap must
     * turn notifications off on the server.
     */
    private static void switchesNotificationsOff(SettingsActivity settings) {
        SwitchCompat push = settings.findViewById(R.id.configuration_switch_notifications);
        // Waits until the switch shows on before tapping it, so the tap always turns it off.
        waitFor(push::isChecked);

        tap(push);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // The status is asked for this device, whose id is read from the app's preferences.
        String device = PreferenceUtils.getStringValue(settings, Constants.DEVICE_UUID);
        // Polls the server with a blocking call until push reads off.
        waitFor(() -> !api.getNotificationStatus(LoginUtils.getToken(), device).blockingGet().isPushActive());
        // isSuccess makes sure the off state came from a real answer, so an error reply cannot
        // pass as off.
        assertTrue(api.getNotificationStatus(LoginUtils.getToken(), device).blockingGet().isSuccess());
    }

    @Test
    public void inviteSharesTheAppAndInformationRowsOpenTheirPages() {
        SettingsActivity settings = openSettings(TestApp.start());
        tap(settings.findViewById(R.id.configuration_rl_invite_a_friend));
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.zenmerel.ttm"));

        // rows and pages are parallel arrays: the row at index i must open the page at index i.
        int[] rows = {R.id.configuration_rl_about_us, R.id.configuration_rl_privacy_policy, R.id.configuration_rl_use_conditions};
        String[] pages = {"http://app-maker.example", "https://www.app-maker.example/privacidad.html",
                "https://www.app-maker.example/legal.html"};
        for (int i = 0; i < rows.length; i++) {
            tap(settings.findViewById(rows[i]));
            Intent page = nextStarted(settings);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    @Test
    public void closeSessionLogsOutOfBothProvidersAndSignsInAgain() {
        MainActivity main = TestApp.start();
        // Both providers' tokens and a Facebook profile are stored first, so closing the session
        // has something to clear.
        LoginUtils.saveFBAccessToken("fb-token");
        LoginUtils.saveFacebookUserInfo("Ana", "Pérez", "ana@example.com", "fb-token", "http://example.com/ana.png");
        LoginUtils.saveGoogleAccessToken("google-token");
        SettingsActivity settings = openSettings(main);

        tap(settings.findViewById(R.id.configuration_rl_close_session));
        // The app's own token is gone as soon as the tap returns; the provider data is waited for
        // below.
        assertNull(LoginUtils.getToken());
        assertTrue(settings.isFinishing());
        Intent dispatch = nextStarted(settings);
        assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        // The Facebook name is read through its preference, which gives an empty string once
        // cleared, not null.
        waitFor(() -> LoginUtils.getGoogleToken() == null
                && PreferenceUtils.getStringValue(settings, "fb_first_name").isEmpty());

        signsInAgain(dispatch);
    }

    @Test
    public void deleteAccountDeletesTheUserOnTheServerAndSignsInAgain() {
        MainActivity main = TestApp.start();
        // The old token is kept so the server can be asked about it after the account is deleted.
        String token = LoginUtils.getToken();
        SettingsActivity settings = openSettings(main);
        View delete = settings.findViewById(R.id.configuration_rl_drop_out);
        // A first start signs in unregistered (NO_REGISTER true), so the row shows.
        assertEquals(View.VISIBLE, delete.getVisibility());

        tap(delete);
        Intent dispatch = nextStarted(settings);
        assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // Any call with the deleted token now fails with HTTP 401, here the notification status
        // for an arbitrary device id.
        HttpException unknown = assertThrows(HttpException.class, () -> api.getNotificationStatus(token, "x").blockingGet());
        assertEquals(401, unknown.code());

        signsInAgain(dispatch);
        // The new sign-in yields a different token, so it created a new account.
        assertNotEquals(token, LoginUtils.getToken());
    }

    @Test
    public void deletingAnAccountTheServerNoLongerKnowsIsReportedAsAnError() {
        MainActivity main = TestApp.start();
        String token = LoginUtils.getToken();
        List<String> outcomes = new ArrayList<>();
        // deleteUser is called statically, yet its outcome must reach the listener set on this
        // instance.
        DeleteUser deleteUser = new DeleteUser(main);
        deleteUser.setDeleteUserCallBackListener(new DeleteUser.DeleteUserCallBackListener() {
            @Override
            public void onDeleteUserSuccess(String uuid) {
                outcomes.add("deleted");
            }

            @Override
            public void onDeleteUserError(String mensaje) {
                outcomes.add("error");
            }
        });
        DeleteUser.deleteUser(token);
        // Each call must report exactly one outcome before the next one starts.
        waitFor(() -> outcomes.size() == 1);
        // The account is gone, so the server answers the second request with 401.
        DeleteUser.deleteUser(token);
        waitFor(() -> outcomes.size() == 2);
        // Order matters: the first call succeeds and the second fails.
        assertEquals(Arrays.asList("deleted", "error"), outcomes);
    }

    @Test
    public void aNotificationChangeTheServerRefusesIsReportedAsAnError() throws IOException {
        TestApp.start();
        // The account is deleted while the app still holds its token, so the server answers 401.
        ApiClient.getClient().create(ApiService.class).putDeleteUser(LoginUtils.getToken()).execute();
        // A one-element array lets the anonymous callback store a result the test can read, since
        // captured locals must be effectively final.
        String[] outcome = new String[1];
        // setNotifications reports through one of the two callbacks, and either one fills the
        // slot.
        SongRepository.setNotifications(false, new OnGetPushNotificationStatusResponseCallBack() {
            @Override
            public void onGetPushNotificationsStatusSucces(DTOPushNotificationsResponse response) {
                outcome[0] = "changed";
            }

            @Override
            public void onGetPushNotificationsStatusSerror(String errorMessage) {
                outcome[0] = "error";
            }
        });
        waitFor(() -> outcome[0] != null);
        // The change must be reported as an error, not as changed.
        assertEquals("error", outcome[0]);
    }

    @Test
    public void deleteRowIsHiddenOnceTheTokenIsStoredAsRegistered() {
        // The first start is needed so that the next one is a later session.
        TestApp.start();
        // The second start stores the refreshed token with saveToken, which sets NO_REGISTER false.
        SettingsActivity settings = openSettings(TestApp.start());
        assertFalse(PreferenceUtils.getBooleanValue(settings, LoginUtils.NO_REGISTER));
        // With NO_REGISTER false, the delete row is hidden, the opposite of the first-session
        // state the delete test checks.
        assertEquals(View.GONE, settings.findViewById(R.id.configuration_rl_drop_out).getVisibility());
    }

    /** DispatchActivity, started from settings, signs in and opens the home screen. */
    private static void signsInAgain(Intent dispatch) {
        // Built from the intent that settings started, since Robolectric only records it.
        DispatchActivity again = Robolectric.buildActivity(DispatchActivity.class, dispatch).setup().get();
        // Waits for the dispatch screen to finish, after which a token must be stored again.
        waitFor(again::isFinishing);
        assertNotNull(LoginUtils.getToken());
    }
}
