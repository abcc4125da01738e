/*
 * Checks the suggestion form once DispatchActivity has run. The first test taps send with the text
 * empty and runs the main looper for about half a second. It then expects the field marked with
 * empty_error and the form still open. The second test sets 401 characters and expects 400 to be
 * kept.
 */
package com.zenmerel.ttm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TestApp;
import com.zenmerel.ttm.activities.DispatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The suggestion form sends nothing while empty, and keeps a suggestion to 400 characters. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionFormActivityTest {

    @Test
    public void emptySuggestionIsMarkedAndNotSent() throws InterruptedException {
        // Signed in, so a suggestion that goes out is accepted and closes the form.
        TestApp.server();
        // Only waits until DispatchActivity starts its next activity; the intent itself is
        // dropped, and the form is built directly afterwards.
        TestApp.nextStarted(Robolectric.buildActivity(DispatchActivity.class).setup().get());
        SuggestionFormActivity form = Robolectric.buildActivity(SuggestionFormActivity.class).setup().get();
        EditText text = form.findViewById(R.id.suggestion_text);

        TestApp.tap(form.findViewById(R.id.suggestion_send_button));
        // An answer from the server would arrive well within this time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(String.format(form.getString(R.string.empty_error), form.getString(R.string.suggestion)),
                String.valueOf(text.getError()));
        assertTrue(((TextInputLayout) form.findViewById(R.id.suggestion_text_input_layout)).isErrorEnabled());
        // Marking the error is not enough: the form must also still be open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void suggestionIsCutAt400Characters() {
        SuggestionFormActivity form = Robolectric.buildActivity(SuggestionFormActivity.class).setup().get();
        EditText text = form.findViewById(R.id.suggestion_text);
        // 401 characters is one over the limit.
        text.setText(String.join("", Collections.nCopies(401, "a")));
        assertEquals(400, text.getText().length());
    }
}
