/*
 * Wires SongListFragment's bound views and its back action to the inflated layout, and undoes that
 * wiring. The constructor looks up each view by id, fails if one is missing or of the wrong type,
 * and routes debounced taps on the back view to backNavigationClicked. unbind nulls those fields
 * and removes the click listener.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SongListFragment_ViewBinding implements Unbinder {
  private SongListFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view7f090168;

  @UiThread
  public SongListFragment_ViewBinding(final SongListFragment target, View source) {
    this.target = target;

    View view;
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.song_list_pb, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.song_list_tv_navigation_action, "method 'backNavigationClicked'");
    view7f090168 = view;
    // Debounced, so rapid repeated taps collapse into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNavigationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.pbLoading = null;

    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
