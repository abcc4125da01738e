/*
 * Connects SuggestionDialogFragment's send and cancel views to its onViewClicked through debounced
 * click listeners. No fields are bound, so unbind only clears the target and the two listeners.
 */
package com.zenmerel.ttm.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SuggestionDialogFragment_ViewBinding implements Unbinder {
  private SuggestionDialogFragment target;

  private View suggestionSendView;
  private View suggestionCancelView;

  public SuggestionDialogFragment_ViewBinding(final SuggestionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names only the method, since this view fills no field.
    view = Utils.findRequiredView(source, R.id.suggestion_send, "method 'onViewClicked'");
    suggestionSendView = view;
    // Debouncing stops a double tap from starting the form activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion_cancel, "method 'onViewClicked'");
    suggestionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    suggestionSendView.setOnClickListener(null);
    suggestionSendView = null;
    suggestionCancelView.setOnClickListener(null);
    suggestionCancelView = null;
  }
}
