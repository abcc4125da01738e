/*
 * Links RatingDialogFragment's annotated fields to views in its inflated layout by id, and routes
 * clicks on send and cancel to onViewClicked through debounced listeners. unbind undoes both
 * steps, and target doubles as the marker that binding is still active.
 */
package com.zenmerel.ttm.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RatingDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can detect that bindings are already cleared.
   */
  private RatingDialogFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View ratingSendView;
  private View ratingCancelView;

  public RatingDialogFragment_ViewBinding(final RatingDialogFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field, so Utils can report which required view was missing from
    // the layout.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.rbRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'rbRatingBar'", RatingBar.class);
    target.tvWrongTitle = Utils.findRequiredViewAsType(source, R.id.wrong_rate_title, "field 'tvWrongTitle'", TextView.class);
    target.clWrongRateLayout = Utils.findRequiredViewAsType(source, R.id.rating_wrong_rate, "field 'clWrongRateLayout'", ConstraintLayout.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // Looked up once as a plain View so the same object can both get the click listener and be
    // cast into the TextView field below.
    view = Utils.findRequiredView(source, R.id.rating_send, "field 'tvRatingSend' and method 'onViewClicked'");
    target.tvRatingSend = Utils.castView(view, R.id.rating_send, "field 'tvRatingSend'", TextView.class);
    ratingSendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on send does not start
    // two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_cancel, "field 'tvRatingCancel' and method 'onViewClicked'");
    target.tvRatingCancel = Utils.castView(view, R.id.rating_cancel, "field 'tvRatingCancel'", TextView.class);
    ratingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratingSubtitle = Utils.findRequiredViewAsType(source, R.id.rating_subtitle, "field 'ratingSubtitle'", TextView.class);
    target.etRatingTextInput = Utils.findRequiredViewAsType(source, R.id.rating_text_input, "field 'etRatingTextInput'", TextInputEditText.class);
    target.tvRatingTextInputLayout = Utils.findRequiredViewAsType(source, R.id.rating_text_input_layout, "field 'tvRatingTextInputLayout'", TextInputLayout.class);
    target.ivRatingGood = Utils.findRequiredViewAsType(source, R.id.rating_good, "field 'ivRatingGood'", ImageView.class);
  }

  @Override
  public void unbind() {
    RatingDialogFragment target = this.target;
    // Reads the target into a local first, so the field can be cleared before the fragment's
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.rbRatingBar = null;
    target.tvWrongTitle = null;
    target.clWrongRateLayout = null;
    target.divider2 = null;
    target.tvRatingSend = null;
    target.tvRatingCancel = null;
    target.ratingSubtitle = null;
    target.etRatingTextInput = null;
    target.tvRatingTextInputLayout = null;
    target.ivRatingGood = null;

    // Removing the listeners drops the views' references back to the fragment.
    ratingSendView.setOnClickListener(null);
    ratingSendView = null;
    ratingCancelView.setOnClickListener(null);
    ratingCancelView = null;
  }
}
