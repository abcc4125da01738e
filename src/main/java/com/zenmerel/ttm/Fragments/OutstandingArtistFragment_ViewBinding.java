/*
 * Binds OutstandingArtistFragment's image, name and list fields to views found by id, and sends
 * clicks on the main image to onViewClicked. unbind nulls those fields and removes the listener.
 * It may run only once and throws on a second call.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class OutstandingArtistFragment_ViewBinding implements Unbinder {
  private OutstandingArtistFragment target;

  /**
   * Kept so unbind can remove the click listener from the image view.
   */
  private View view7f090046;

  @UiThread
  public OutstandingArtistFragment_ViewBinding(final OutstandingArtistFragment target,
      View source) {
    this.target = target;

    View view;
    // The image is both a field and a click target, so it is found once and then cast. A missing
    // id throws, with a message naming both.
    view = Utils.findRequiredView(source, R.id.artist_main_image, "field 'ivArtistMainImage' and method 'onViewClicked'");
    target.ivArtistMainImage = Utils.castView(view, R.id.artist_main_image, "field 'ivArtistMainImage'", ImageView.class);
    view7f090046 = view;
    // Repeated taps are ignored until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.top_artist_name, "field 'tvArtistName'", TextView.class);
    target.rvArtist = Utils.findRequiredViewAsType(source, R.id.artist_rv, "field 'rvArtist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutstandingArtistFragment target = this.target;
    // The target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArtistMainImage = null;
    target.tvArtistName = null;
    target.rvArtist = null;

    // Removing the listener stops the image view from referencing the fragment after unbind.
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
  }
}
