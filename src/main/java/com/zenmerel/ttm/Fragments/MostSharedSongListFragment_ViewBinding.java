/*
 * Connects MostSharedSongListFragment's annotated view fields to views found by id in its inflated
 * layout, and sends clicks on the navigation action to viewAllClicked. The constructor fills every
 * field. unbind nulls them and removes the click listener, and works once only.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class MostSharedSongListFragment_ViewBinding implements Unbinder {
  private MostSharedSongListFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view7f090168;

  @UiThread
  public MostSharedSongListFragment_ViewBinding(final MostSharedSongListFragment target,
      View source) {
    this.target = target;

    View view;
    target.llSongList = Utils.findRequiredViewAsType(source, R.id.song_list_layout, "field 'llSongList'", ConstraintLayout.class);
    target.llNoResults = Utils.findRequiredViewAsType(source, R.id.song_list_no_results, "field 'llNoResults'", LinearLayout.class);
    target.tvNoitemsSection = Utils.findRequiredViewAsType(source, R.id.search_not_found_tv_search_text, "field 'tvNoitemsSection'", TextView.class);
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    // The navigation view is both a field and a click target, so it is looked up once and then
    // cast. A missing id throws, with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction' and method 'viewAllClicked'");
    target.tvNavigationAction = Utils.castView(view, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    view7f090168 = view;
    // DebouncingOnClickListener ignores further clicks until the one in progress has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewAllClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MostSharedSongListFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSongList = null;
    target.llNoResults = null;
    target.tvNoitemsSection = null;
    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.tvNavigationAction = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
