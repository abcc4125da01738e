/*
 * Fills RequestTtmFormActivity's three edit fields and their three layouts from the view tree, and
 * routes clicks on the send and back buttons to onViewClicked. The one-argument constructor
 * searches the activity's whole window, so the layout and the action bar must be set first, as
 * onCreate does. unbind reverses this exactly once: it nulls the six fields and detaches both
 * listeners.
 */
package com.zenmerel.ttm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RequestTtmFormActivity_ViewBinding implements Unbinder {
  private RequestTtmFormActivity target;

  private View view2131296634;

  private View view2131296315;

  @UiThread
  public RequestTtmFormActivity_ViewBinding(RequestTtmFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestTtmFormActivity_ViewBinding(final RequestTtmFormActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested class, naming
    // the quoted field in the message.
    target.edtArtist = Utils.findRequiredViewAsType(source, R.id.edtArtist, "field 'edtArtist'", TextInputEditText.class);
    target.tilArtist = Utils.findRequiredViewAsType(source, R.id.tilArtist, "field 'tilArtist'", TextInputLayout.class);
    target.edtSong = Utils.findRequiredViewAsType(source, R.id.edtSong, "field 'edtSong'", TextInputEditText.class);
    target.tilSong = Utils.findRequiredViewAsType(source, R.id.tilSong, "field 'tilSong'", TextInputLayout.class);
    target.edtPhrase = Utils.findRequiredViewAsType(source, R.id.edtPhrase, "field 'edtPhrase'", TextInputEditText.class);
    target.tilPhrase = Utils.findRequiredViewAsType(source, R.id.tilPhrase, "field 'tilPhrase'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.suggestion_send_button, "method 'onViewClicked'");
    view2131296634 = view;
    // Both listeners call the same onViewClicked, which switches on the clicked view's id. The
    // debouncing listener filters out rapid repeat clicks first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_settings_back_button, "method 'onViewClicked'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields still be cleared after this.target is set to null,
    // and that null makes any second unbind throw.
    RequestTtmFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtArtist = null;
    target.tilArtist = null;
    target.edtSong = null;
    target.tilSong = null;
    target.edtPhrase = null;
    target.tilPhrase = null;

    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
