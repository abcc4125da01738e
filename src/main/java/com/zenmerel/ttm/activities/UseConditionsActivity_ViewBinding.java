/*
 * Connects UseConditionsActivity's back button to backButtonClicked through a click listener, and
 * removes that listener in unbind. The one-argument constructor searches the activity's decor view
 * for the button, and the lookup throws if the button cannot be found, so the activity's views
 * must be in place first.
 */
package com.zenmerel.ttm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class UseConditionsActivity_ViewBinding implements Unbinder {
  private UseConditionsActivity target;

  private View view2131296315;

  @UiThread
  public UseConditionsActivity_ViewBinding(UseConditionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseConditionsActivity_ViewBinding(final UseConditionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_settings_back_button, "method 'backButtonClicked'");
    view2131296315 = view;
    // A debouncing listener is used so that rapid repeat clicks are filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared first, calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
