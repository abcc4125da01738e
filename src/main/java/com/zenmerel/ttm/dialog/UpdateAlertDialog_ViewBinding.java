/*
 * Fills UpdateAlertDialog's three TextView fields by view id and nulls them again in unbind.
 */
package com.zenmerel.ttm.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class UpdateAlertDialog_ViewBinding implements Unbinder {
  private UpdateAlertDialog target;

  public UpdateAlertDialog_ViewBinding(UpdateAlertDialog target) {
    // With no source view given, it searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAlertDialog_ViewBinding(UpdateAlertDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateAlertDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.content = null;
    target.go = null;
  }
}
