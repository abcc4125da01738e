/*
 * Sends each server-bound form the way a user would and checks both what the screen does and what
 * the test server recorded. Each test starts the main screen through TestApp, taps through to the
 * next screen, and builds that activity from the intent that was started. It then fills the views
 * and taps send. Private helpers reach the request form, submit it and return its progress dialog,
 * and find the rating dialog among the settings fragments. They also show a dialog fragment, and
 * read back the fields the server kept for the current token.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.nextStarted;
import static com.zenmerel.ttm.TestApp.openSettings;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenmerel.ttm.activities.RequestTtmFormActivity;
import com.zenmerel.ttm.dialog.RatingDialogFragment;
import com.zenmerel.ttm.dialog.SuggestionDialogFragment;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.ui.SettingsActivity;
import com.zenmerel.ttm.ui.SuggestionFormActivity;
import com.zenmerel.ttm.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The forms that go to the server: the request form, the suggestion form and dialog, and the rating. */
@RunWith(RobolectricTestRunner.class)
public class ServerFormsTest {

    @Test
    public void requestFromHomeIsSentWithProgressAndTheFormCloses() {
        RequestTtmFormActivity form = openRequestForm();
        Dialog progress = send(form, "Los Ríos", "Verano", "Bailamos hasta el alba");

        // Waiting for the form to finish also covers the network round trip.
        waitFor(form::isFinishing);
        // By then the progress dialog must already be dismissed.
        assertFalse(progress.isShowing());
        assertEquals(form.getString(R.string.ttmRequestSuccess), ShadowToast.getTextOfLatestToast());
        // The fields are looked up by the names the request sends.
        Map<String, String> sent = received("set_solicitud");
        assertEquals("Los Ríos", sent.get("artista"));
        assertEquals("Verano", sent.get("cancion"));
        assertEquals("Bailamos hasta el alba", sent.get("frase"));
    }

    @Test
    public void requestTheServerRefusesLeavesTheFormOpen() {
        RequestTtmFormActivity form = openRequestForm();
        // Only spaces pass the form's own check, and the server answers 400 for the song.
        Dialog progress = send(form, "Los Ríos", "   ", "Bailamos hasta el alba");

        // A refusal gives no finish to wait on, so the dismissed progress dialog marks that the
        // answer arrived.
        waitFor(() -> !progress.isShowing());
        assertFalse(form.isFinishing());
        // A null latest toast means no toast at all was shown, neither success nor an error text.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Null means the server kept nothing for this call under the current token.
        assertNull(received("set_solicitud"));
    }

    @Test
    public void suggestionFromSettingsIsSentAndTheFormCloses() {
        SettingsActivity settings = openSettings(TestApp.start());
        tap(settings.findViewById(R.id.configuration_suggestion_app));
        // Robolectric only records started intents, so the next screen is built from the intent
        // settings started.
        SuggestionFormActivity form = Robolectric.buildActivity(SuggestionFormActivity.class, nextStarted(settings)).setup().get();
        ((EditText) form.findViewById(R.id.suggestion_text)).setText("Más canciones de fiesta");
        tap(form.findViewById(R.id.suggestion_send_button));

        waitFor(form::isFinishing);
        // The suggestion text arrives under the field name suggestion.
        assertEquals("Más canciones de fiesta", received("feedback").get("suggestion"));
    }

    /** Nothing in the app shows this dialog; it is shown here as a caller would. */
    @Test
    public void suggestionDialogSendOpensTheFormAndCancelOnlyCloses() {
        MainActivity main = TestApp.start();
        // show() returns only after the main looper has run the fragment transaction, so the
        // dialog exists here.
        Dialog sendDialog = show(main, SuggestionDialogFragment.newInstance());
        tap(sendDialog.findViewById(R.id.suggestion_send));
        // Send starts the suggestion form and dismisses the dialog.
        assertEquals(SuggestionFormActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(sendDialog.isShowing());

        // A new instance checks cancel on its own, apart from send.
        Dialog cancelDialog = show(main, SuggestionDialogFragment.newInstance());
        tap(cancelDialog.findViewById(R.id.suggestion_cancel));
        assertFalse(cancelDialog.isShowing());
        // getNextStartedActivity returns null when no intent is waiting, so cancel started
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void highRatingFromSettingsOpensTheStorePage() {
        SettingsActivity settings = openSettings(TestApp.start());
        Dialog rating = openRating(settings);
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4.5f);
        // At 4.5 stars, send opens the app's store page rather than posting a rating.
        tap(rating.findViewById(R.id.rating_send));

        Intent store = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI names the app's own package.
        assertEquals("market://details?id=com.zenmerel.ttm", store.getDataString());
    }

    @Test
    public void lowRatingFromSettingsSendsTheRatingAndReason() {
        SettingsActivity settings = openSettings(TestApp.start());
        Dialog rating = openRating(settings);
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(2f);
        ((EditText) rating.findViewById(R.id.rating_text_input)).setText("Faltan canciones");
        // At 2 stars, the rating and the typed reason are posted to the server instead.
        tap(rating.findViewById(R.id.rating_send));

        // The dialog closes at once, before the server answers, so the server check below waits on
        // its own.
        assertFalse(rating.isShowing());
        waitFor(() -> received("valorar") != null);
        // The rating arrives as the float's string form, so 2f gives "2.0".
        assertEquals("2.0", received("valorar").get("rate"));
        assertEquals("Faltan canciones", received("valorar").get("reason"));
    }

    private static RequestTtmFormActivity openRequestForm() {
        MainActivity main = TestApp.start();
        // The home screen's request button leads to the form.
        tap(main.findViewById(R.id.btnRequestTtm));
        return Robolectric.buildActivity(RequestTtmFormActivity.class, nextStarted(main)).setup().get();
    }

    /** Fills the request form and sends it; returns the progress dialog that shows. */
    private static Dialog send(RequestTtmFormActivity form, String artist, String song, String phrase) {
        ((EditText) form.findViewById(R.id.edtArtist)).setText(artist);
        ((EditText) form.findViewById(R.id.edtSong)).setText(song);
        ((EditText) form.findViewById(R.id.edtPhrase)).setText(phrase);
        // The request form reuses the suggestion form's send button id.
        tap(form.findViewById(R.id.suggestion_send_button));
        // ShadowDialog lists every dialog shown in this test, and the first ProgressDialog found
        // is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return dialog;
            }
        }
        // Reached when the form never showed a progress dialog, for example because it rejected
        // the input before sending.
        throw new AssertionError("no progress dialog");
    }

    private static Dialog openRating(SettingsActivity settings) {
        tap(settings.findViewById(R.id.configuration_rl_rate_app));
        // The rating dialog is a DialogFragment in the settings fragment manager, found by its
        // type rather than by a tag.
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RatingDialogFragment) {
                return ((RatingDialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no rating dialog");
    }

    private static Dialog show(MainActivity host, DialogFragment fragment) {
        // No tag is given, which is why openRating searches by type.
        fragment.show(host.getSupportFragmentManager(), null);
        // show() commits its transaction asynchronously; idling the main looper runs it so
        // getDialog is not null.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    /** What the server kept from this test's user for call, or null. */
    private static Map<String, String> received(String call) {
        // The lookup is keyed by the current token, so calls made under an earlier or deleted
        // account are not seen.
        return TestApp.server().received(call, LoginUtils.getToken());
    }
}
