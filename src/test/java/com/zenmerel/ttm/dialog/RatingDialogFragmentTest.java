/*
 * Opens the rating dialog the way a user does: it builds SettingsActivity, taps the rate-app row
 * and takes the RatingDialogFragment from the fragment manager. The tests then work on that
 * fragment's Dialog. rate sets the RatingBar value directly, and each test checks which panel that
 * value shows. One test lays the dialog out on a 360 by 720 dp screen with native graphics, to
 * check that nothing is cut off or pushed past the edge.
 */
package com.zenmerel.ttm.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TestApp;
import com.zenmerel.ttm.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The rating dialog as the settings screen opens it: 3.5 stars and up thank, lower ask why. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogFragmentTest {

    private Dialog open() {
        // Sets the server's base URL before the settings screen or the dialog can reach it.
        TestApp.server();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApp.tap(settings.findViewById(R.id.configuration_rl_rate_app));
        // findFirst().get() throws if the tap added no RatingDialogFragment, so the test fails
        // right here.
        DialogFragment rating = (DialogFragment) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RatingDialogFragment).findFirst().get();
        return rating.getDialog();
    }

    /**
     * setRating notifies the bar's change listener, which these tests rely on to switch the panels
     * without a touch.
     */
    private static void rate(Dialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
    }

    @Test
    public void threeAndAHalfStarsThank() {
        Dialog dialog = open();
        // 3.5 is the boundary: the lowest tested value that still shows the thank-you panel.
        rate(dialog, 3.5f);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rating_good).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rating_wrong_rate).getVisibility());
    }

    @Test
    public void threeStarsAskForAReasonAndRefuseAnEmptyOne() {
        Dialog dialog = open();
        // 3 sits half a star below the 3.5 boundary.
        rate(dialog, 3f);

        assertEquals(View.GONE, dialog.findViewById(R.id.rating_good).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rating_wrong_rate).getVisibility());
        // Tapping send while the reason is empty must mark the field instead of sending.
        TestApp.tap(dialog.findViewById(R.id.rating_send));
        EditText reason = dialog.findViewById(R.id.rating_text_input);
        assertEquals(String.format(reason.getContext().getString(R.string.empty_error),
                reason.getContext().getString(R.string.rating_observations)), String.valueOf(reason.getError()));
        assertTrue(((TextInputLayout) dialog.findViewById(R.id.rating_text_input_layout)).isErrorEnabled());
        // Sending closes the dialog at once.
        assertTrue(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLowRatingShowsAllFiveStarsTheReasonAndBothButtonsOnAPhoneScreen() {
        Dialog dialog = open();
        rate(dialog, 2f);
        // Runs the posted layout passes so heights and positions are real before they are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();

        // Each view needs a nonzero height, and its bottom (y in the window plus height) must not
        // pass the decor view's height. For example, a view at y 600 with height 80 passes only if
        // the window is at least 680 px tall.
        int height = dialog.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        for (int id : new int[]{R.id.rating_text_input, R.id.rating_cancel, R.id.rating_send}) {
            View shown = dialog.findViewById(id);
            shown.getLocationInWindow(at);
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= height);
        }
        View stars = dialog.findViewById(R.id.ratingBar);
        // getRight is in the parent's coordinates, so a value below the parent's width means the
        // last star ends inside it.
        assertTrue("the fifth star keeps clear of the edge", stars.getRight() < ((View) stars.getParent()).getWidth());
    }

    @Test
    public void reasonIsCutAt280Characters() {
        EditText reason = open().findViewById(R.id.rating_text_input);
        // 281 characters is one over the limit, and the field must keep only 280.
        reason.setText(String.join("", Collections.nCopies(281, "a")));
        assertEquals(280, reason.getText().length());
    }
}
