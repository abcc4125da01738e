/*
 * Every subclass activity inherits two things. The shared static TTMApp.APP_VISIBLE is set true on
 * each resume and false on each pause, and runtime permission results are forwarded to
 * EasyPermissions. Subclasses keep this behaviour as long as their own lifecycle overrides call
 * super.
 */
package com.zenmerel.ttm.activities;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmerel.ttm.TTMApp;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity {


    @Override
    protected void onResume() {
        super.onResume();
        // When switching between two subclasses, the flag still ends up true, since the leaving
        // activity pauses before the arriving one resumes.
        TTMApp.APP_VISIBLE = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTMApp.APP_VISIBLE = false;
    }

    /**
     * Hands permission results to EasyPermissions, which answers the subclass's
     * PermissionCallbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
