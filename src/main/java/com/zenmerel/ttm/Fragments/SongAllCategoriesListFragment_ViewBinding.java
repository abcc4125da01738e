/*
 * Connects a SongAllCategoriesListFragment to its inflated layout. The constructor looks up the
 * group-name label, the navigation-action label and the category list by resource id and stores
 * them in the fragment's fields, and it routes clicks on the navigation label to viewAllClicked.
 * unbind reverses all of this, and a binding can be unbound only once.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SongAllCategoriesListFragment_ViewBinding implements Unbinder {
  private SongAllCategoriesListFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the navigation-action view.
   */
  private View view7f090168;

  @UiThread
  public SongAllCategoriesListFragment_ViewBinding(final SongAllCategoriesListFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction' and method 'viewAllClicked'");
    target.tvNavigationAction = Utils.castView(view, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    view7f090168 = view;
    // The debouncing listener ignores rapid repeat taps, so viewAllClicked is not fired twice by
    // one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewAllClicked();
      }
    });
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'rvCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAllCategoriesListFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // that may already belong to a new view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvNavigationAction = null;
    target.rvCategories = null;

    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
