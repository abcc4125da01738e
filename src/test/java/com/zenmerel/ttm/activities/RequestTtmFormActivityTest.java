/*
 * Fills only the song field of a newly built request form and taps send. It checks that artist and
 * phrase each carry the empty_error message with their field name filled in, while song stays
 * unmarked and no dialog or finish follows. assertMarked checks both the EditText's error and that
 * its TextInputLayout has errors enabled.
 */
package com.zenmerel.ttm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The request form sends nothing while a field is empty, and marks every empty field at once. */
@RunWith(RobolectricTestRunner.class)
public class RequestTtmFormActivityTest {

    @Test
    public void emptyFieldsAreAllMarkedAndNothingIsSent() {
        RequestTtmFormActivity form = Robolectric.buildActivity(RequestTtmFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edtSong)).setText("Canción");

        TestApp.tap(form.findViewById(R.id.suggestion_send_button));

        // empty_error is used as a format string, filled in with each field's display name.
        String format = form.getString(R.string.empty_error);
        assertMarked(form, R.id.tilArtist, R.id.edtArtist, String.format(format, form.getString(R.string.artist)));
        assertMarked(form, R.id.tilPhrase, R.id.edtPhrase, String.format(format, form.getString(R.string.phrase)));
        // The filled song field must stay unmarked, so fields are checked one by one and not all
        // marked at once.
        assertNull(((EditText) form.findViewById(R.id.edtSong)).getError());
        assertFalse(((TextInputLayout) form.findViewById(R.id.tilSong)).isErrorEnabled());
        // Sending shows a progress dialog at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
    }

    private static void assertMarked(android.app.Activity activity, int layout, int field, String error) {
        // String.valueOf turns a null error into "null", so an unmarked field fails the comparison
        // instead of throwing.
        assertEquals(error, String.valueOf(((EditText) activity.findViewById(field)).getError()));
        assertTrue(((TextInputLayout) activity.findViewById(layout)).isErrorEnabled());
    }
}
