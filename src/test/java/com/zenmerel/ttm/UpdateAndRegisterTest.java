/*
 * Drives the update check that runs on start, and device registration, through the real app.
 * startInstalled rewrites the versionCode that Robolectric's package manager reports for the app,
 * then TestApp.start launches DispatchActivity and MainActivity. updateDialog polls the shown
 * dialogs until an UpdateAlertDialog appears, since the check's answer comes back from the server
 * on another thread. The registration test calls DeviceRegister's static send methods and compares
 * what its listener hears with what LoginUtils holds afterwards.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.nextStarted;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenmerel.ttm.device_register.DeviceRegister;
import com.zenmerel.ttm.dialog.UpdateAlertDialog;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check on start (latest version 145, minimum 140) and the device registration calls. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndRegisterTest {

    @Test
    public void optionalUpdateCanBeCancelled() {
        // 142 lies between the minimum 140 and the latest 145, so the update is offered but
        // optional.
        MainActivity main = startInstalled(142);
        Dialog update = updateDialog();
        assertTrue(shadowOf(update).isCancelable());
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancel).getVisibility());

        // Cancel must close the dialog and leave MainActivity running.
        tap(update.findViewById(R.id.cancel));
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void requiredUpdateCannotBeCancelledAndGoOpensTheStore() {
        // 139 is below the minimum 140, so the update is required.
        MainActivity main = startInstalled(139);
        Dialog update = updateDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.cancel).getVisibility());

        // nextStarted polls until MainActivity has recorded a started intent, so the store intent
        // is not expected to be sent during the tap itself.
        tap(update.findViewById(R.id.go));
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenmerel.ttm", store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void facebookAndGoogleRegistrationStoreTheUuidAndReportIt() {
        // Called only for its side effect: the server's base URL is set in the ttm.base_url system
        // property before DeviceRegister makes any call.
        TestApp.server();
        // A one-element array lets the anonymous listener write the reported uuid for waitFor to
        // poll.
        String[] reported = new String[1];
        DeviceRegister register = new DeviceRegister(RuntimeEnvironment.getApplication());
        register.setDeviceRegisterCallBackListener(new DeviceRegister.DeviceRegisterCallBackListener() {
            @Override
            public void onDeviceRegisterSuccess(String uuid) {
                reported[0] = uuid;
            }

            @Override
            public void onDeviceRegisterError(String mensaje) {
                // An error report is turned into an AssertionError that carries the app's message.
                throw new AssertionError(mensaje);
            }
        });

        // The uuid the server returns must be the same one LoginUtils then holds as the token.
        DeviceRegister.sendFacebookRegistration("fb-token");
        waitFor(() -> reported[0] != null);
        assertEquals(reported[0], LoginUtils.getToken());
        String facebookUuid = reported[0];

        // Cleared so the next wait sees only the Google report, not the Facebook one left over.
        reported[0] = null;
        DeviceRegister.sendGoogleRegistration("google-token");
        waitFor(() -> reported[0] != null);
        assertEquals(reported[0], LoginUtils.getToken());
        assertEquals("google-token", LoginUtils.getGoogleToken());
        // Each registration must yield a uuid of its own.
        assertNotEquals(facebookUuid, reported[0]);
    }

    /** Starts the app as if versionCode were installed. */
    private static MainActivity startInstalled(int versionCode) {
        // getInternalMutablePackageInfo edits the PackageInfo that Robolectric's package manager
        // returns for this package, so the app reads this versionCode. It must happen before
        // TestApp.start, because the check runs on start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.zenmerel.ttm").versionCode = versionCode;
        return TestApp.start();
    }

    private static Dialog updateDialog() {
        Dialog[] found = new Dialog[1];
        // Every shown dialog is scanned on each poll; if several UpdateAlertDialogs are listed,
        // the last one wins.
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof UpdateAlertDialog) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
