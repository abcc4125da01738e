package com.zenmerel.ttm.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerel.ttm.TTMApp;

/**
 * TTMApp.APP_VISIBLE stays true only between a subclass's onResume and onPause.
 */
public class BaseActivity extends AppCompatActivity {


    @Override
    protected void onResume() {
        super.onResume();
        TTMApp.APP_VISIBLE = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTMApp.APP_VISIBLE = false;
    }
}
