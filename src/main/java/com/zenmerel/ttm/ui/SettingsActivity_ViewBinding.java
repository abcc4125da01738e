/*
 * Connects SettingsActivity to its layout. Each listed id is looked up under a source view, the
 * notifications switch and the drop-out row are stored into the activity's fields, and listeners
 * forward check changes to onNotificationsSelected and clicks to configurationOptionClicked or
 * backButtonClicked. Every view that receives a listener is also kept in a field of its own, so
 * that unbind can later detach exactly those listeners. unbind may run once per instance and
 * breaks every link from the views back to the activity.
 */
package com.zenmerel.ttm.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks bindings that were already
     * released.
     */
    private SettingsActivity target;

    /**
     * Each of these fields holds one view that got a listener, so that unbind can remove it.
     */
    private View view7f090088;
    private View view7f090082;
    private View view7f090085;
    private View view7f090080;
    private View view7f090083;
    private View view7f090086;
    private View view7f090084;
    private View view7f090081;
    private View view7f090087;
    private View view7f09003b;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent and uses the quoted
        // description in the message. The same view then gets a typed cast for the field.
        view = Utils.findRequiredView(source, R.id.configuration_switch_notifications, "field 'configuration_switch_notifications' and method 'onNotificationsSelected'");
        target.configuration_switch_notifications = Utils.castView(view, R.id.configuration_switch_notifications, "field 'configuration_switch_notifications'", SwitchCompat.class);
        // The checked listener set next fires on any change of checked state, including setChecked
        // from code, not only on taps.
        view7f090088 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onNotificationsSelected(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_rl_drop_out, "field 'deleteAccount' and method 'configurationOptionClicked'");
        target.deleteAccount = Utils.castView(view, R.id.configuration_rl_drop_out, "field 'deleteAccount'", RelativeLayout.class);
        view7f090082 = view;
        // A debouncing listener lets through only the first of several clicks that arrive
        // together, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        // This row and the rows below have no field in the activity and get only a click listener.
        // All of them go to the same handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.configuration_rl_rate_app, "method 'configurationOptionClicked'");
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_rl_about_us, "method 'configurationOptionClicked'");
        view7f090080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_rl_invite_a_friend, "method 'configurationOptionClicked'");
        view7f090083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_rl_use_conditions, "method 'configurationOptionClicked'");
        view7f090086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_rl_privacy_policy, "method 'configurationOptionClicked'");
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_rl_close_session, "method 'configurationOptionClicked'");
        view7f090081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.configuration_suggestion_app, "method 'configurationOptionClicked'");
        view7f090087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.configurationOptionClicked(clicked);
            }
        });
        // The back button is found under the same source root, so it must be part of the view tree
        // when binding runs.
        view = Utils.findRequiredView(source, R.id.actionbar_settings_back_button, "method 'backButtonClicked'");
        view7f09003b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backButtonClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Checking target and then nulling it makes a second call fail instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners drops references that would otherwise keep the
        // activity reachable from its views, since each listener captures target.
        target.configuration_switch_notifications = null;
        target.deleteAccount = null;

        ((CompoundButton) view7f090088).setOnCheckedChangeListener(null);
        view7f090088 = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
        view7f090083.setOnClickListener(null);
        view7f090083 = null;
        view7f090086.setOnClickListener(null);
        view7f090086 = null;
        view7f090084.setOnClickListener(null);
        view7f090084 = null;
        view7f090081.setOnClickListener(null);
        view7f090081 = null;
        view7f090087.setOnClickListener(null);
        view7f090087 = null;
        view7f09003b.setOnClickListener(null);
        view7f09003b = null;
    }
}
