/*
 * Runs the app from DispatchActivity on a fresh install and checks sign-in: a token is stored,
 * first-start flags change, and a second start refreshes the device. Then it loads every home
 * section, prints their visible texts in order, and draws the whole window into a PNG file. NATIVE
 * graphics mode makes drawing produce real pixels for the screenshot.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.text;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmerel.ttm.activities.DispatchActivity;
import com.zenmerel.ttm.model.Constants;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as the README's start command runs it: DispatchActivity signs in and opens the
 * home screen, which fills from the stand-in server; the screen is printed and saved to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class StartTest {

    /**
     * The eight home sections, in the order their texts are printed.
     */
    private static final int[] SECTIONS = {R.id.main_screen_fl_outstanding_artist, R.id.main_screen_fl_song_categories,
            R.id.main_screen_fl_last_ones, R.id.main_screen_fl_most_liked, R.id.main_screen_fl_most_shared,
            R.id.main_screen_fl_recomended, R.id.main_screen_fl_languages, R.id.main_screen_fl_top_ten};

    @Test
    public void newInstallSignsInAndSecondStartRefreshesTheDevice() {
        TestApp.start();
        String token = LoginUtils.getToken();
        assertNotNull(token);
        // FIRST_TIME is false once the first start has finished.
        assertFalse(PreferenceUtils.getBooleanValue(TTMApp.getAppContext(), Constants.FIRST_TIME));
        String device = PreferenceUtils.getStringValue(TTMApp.getAppContext(), Constants.DEVICE_UUID);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // login-espontaneo makes the device known to the server, with notifications on.
        assertTrue(api.getNotificationStatus(token, device).blockingGet().isPushActive());
        // NO_REGISTER is set after the first sign-in; the second start must clear it.
        assertTrue(PreferenceUtils.getBooleanValue(TTMApp.getAppContext(), LoginUtils.NO_REGISTER));

        DispatchActivity second = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        // The second start sends the user straight on to MainActivity.
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(second).getComponent().getClassName());
        // update-device answers with the same uuid, which is stored again as a registered token.
        TestApp.waitFor(() -> !PreferenceUtils.getBooleanValue(TTMApp.getAppContext(), LoginUtils.NO_REGISTER));
        assertEquals(token, LoginUtils.getToken());
    }

    @Test
    public void homeScreenFillsFromTheServer() throws Exception {
        MainActivity main = TestApp.start();
        for (int id : SECTIONS) {
            loaded(main.findViewById(id));
        }
        View banner = main.findViewById(R.id.content);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertFalse(text(banner, R.id.txtTitle).isEmpty());

        StringBuilder screen = new StringBuilder("Home screen\n  banner: ");
        texts(banner, screen);
        for (int id : SECTIONS) {
            // The id's entry name is used as a label without its prefix, so main_screen_fl_top_ten
            // prints as top_ten.
            screen.append("\n  ").append(main.getResources().getResourceEntryName(id).replace("main_screen_fl_", "")).append(": ");
            texts(main.findViewById(id), screen);
        }
        System.out.println(screen);

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's own size, so the whole window is captured, not just
        // one section.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // file even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Appends the texts that view shows, in order. */
    private static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing; other groups are walked depth-first, so texts
        // come out in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
