/*
 * Shows the about-us screen under a custom action bar titled with the about-us string, and closes
 * when the bar's back button is clicked. onCreate sets the layout and the bar before binding,
 * because the binding searches the window for the back button. The binding then sends that
 * button's clicks to backButtonClicked.
 */
package com.zenmerel.ttm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initActionbar();

        ButterKnife.bind(this);
    }


    private void initActionbar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.actionbar_custom);
        getSupportActionBar().setElevation(0);


        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.ab_title);
        title.setText(R.string.configuration_about_us);


    }

    @OnClick(R.id.actionbar_settings_back_button)
    public void backButtonClicked(View v) {
        finish();
    }

}
