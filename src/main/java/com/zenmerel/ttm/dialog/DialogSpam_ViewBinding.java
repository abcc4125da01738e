/*
 * Wires DialogSpam's two image views and their clicks by id, and undoes this in unbind. The
 * constructor finds the background and cancel views in the source view and assigns them to the
 * dialog's photo and back fields. It routes their clicks to clickBackGround and clickCancel and
 * keeps each view so unbind can detach its listener.
 */
package com.zenmerel.ttm.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class DialogSpam_ViewBinding implements Unbinder {
  private DialogSpam target;

  private View view2131296334;

  private View view2131296351;

  public DialogSpam_ViewBinding(DialogSpam target) {
    // Without an explicit source, the dialog window's decor view is searched, so the window must
    // already have its content.
    this(target, target.getWindow().getDecorView());
  }

  public DialogSpam_ViewBinding(final DialogSpam target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error quoting this description if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.background, "field 'photo' and method 'clickBackGround'");
    target.photo = Utils.castView(view, R.id.background, "field 'photo'", ImageView.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackGround();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'back' and method 'clickCancel'");
    target.back = Utils.castView(view, R.id.cancel, "field 'back'", ImageView.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    DialogSpam target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.back = null;

    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
