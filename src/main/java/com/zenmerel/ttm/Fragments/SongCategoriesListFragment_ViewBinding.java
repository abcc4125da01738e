/*
 * Connects a SongCategoriesListFragment to its inflated layout. It assigns the fragment's group
 * label, navigation-action label and category RecyclerView by resource id, and it makes a click on
 * the navigation label call viewAllClicked. The fragment keeps the Unbinder returned by
 * ButterKnife.bind and calls unbind in onDestroyView to release these references.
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

public class SongCategoriesListFragment_ViewBinding implements Unbinder {
  private SongCategoriesListFragment target;

  /**
   * Held so that unbind can detach the click listener it installed on this view.
   */
  private View view7f090168;

  @UiThread
  public SongCategoriesListFragment_ViewBinding(final SongCategoriesListFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction' and method 'viewAllClicked'");
    target.tvNavigationAction = Utils.castView(view, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    view7f090168 = view;
    // Repeated taps within the debounce window are dropped, so the host receives a single
    // onCategoryViewAll per quick burst.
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
    SongCategoriesListFragment target = this.target;
    // A binding is single-use. Once cleared, any further unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvNavigationAction = null;
    target.rvCategories = null;

    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
