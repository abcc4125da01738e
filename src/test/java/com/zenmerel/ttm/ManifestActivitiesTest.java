/*
 * Reads the activities the package manager lists for the app and builds each one through
 * Robolectric to the resumed state. For each activity it checks that the lifecycle reached RESUMED
 * and that at least one view sits under the content frame. A failing assertion names the activity
 * class that failed.
 */
package com.zenmerel.ttm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity the manifest declares opens: it is resumed and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // Some activities ask the server for data as they open.
        TestApp.server();
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The lower bound keeps an empty or shortened activity list from passing the loop with
        // nothing checked.
        assertTrue(declared.length >= 9);
        for (ActivityInfo info : declared) {
            // Class.forName loads the class the manifest names, and asSubclass throws if that
            // class is not an Activity; setup() drives it through create, start, post-create,
            // resume and visible.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            // The cast assumes each activity is a LifecycleOwner, which AndroidX activities are.
            assertTrue(info.name, ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
            assertTrue(info.name, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
