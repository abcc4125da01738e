/*
 * Builds each information page with Robolectric and reads its title from the custom view of its
 * support action bar. It then taps that bar's back button and expects the page to finish. One test
 * runs all three pages in turn through check.
 */
package com.zenmerel.ttm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, privacy and use-conditions pages: each titles its bar and closes on the bar's back button. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivitiesTest {

    @Test
    public void eachShowsItsTitleAndClosesOnBack() {
        check(AboutActivity.class, R.string.configuration_about_us);
        check(PrivacyPoliticsActivity.class, R.string.configuration_privacy_policy);
        check(UseConditionsActivity.class, R.string.configuration_use_conditions);
    }

    private static void check(Class<? extends AppCompatActivity> type, int title) {
        AppCompatActivity page = Robolectric.buildActivity(type).setup().get();
        // The title and the back button live in the action bar's custom view, not in the
        // activity's content.
        View bar = page.getSupportActionBar().getCustomView();
        assertEquals(page.getString(title), ((TextView) bar.findViewById(R.id.ab_title)).getText().toString());

        TestApp.tap(bar.findViewById(R.id.actionbar_settings_back_button));
        // The simple name is the failure message, so it tells which page failed to close.
        assertTrue(type.getSimpleName(), page.isFinishing());
    }
}
