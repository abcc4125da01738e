/*
 * Binds the fragment's views to its fields and wires the no-results start button to goHome, and
 * serves as the Unbinder that ButterKnife.bind returns. The constructor looks each view up by id
 * in the inflated layout and fails if one is missing or of the wrong type; unbind undoes all of it
 * once.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SearchedCategoriesWithSongListFragment_ViewBinding implements Unbinder {
  private SearchedCategoriesWithSongListFragment target;

  private View btStartView;

  public SearchedCategoriesWithSongListFragment_ViewBinding(
      final SearchedCategoriesWithSongListFragment target, View source) {
    this.target = target;

    target.sharesRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName =
        Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvNavigationAction =
        Utils.findRequiredViewAsType(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    target.llSongList =
        Utils.findRequiredViewAsType(source, R.id.song_list_layout, "field 'llSongList'", ConstraintLayout.class);
    target.llNoResults =
        Utils.findRequiredViewAsType(source, R.id.song_list_no_results, "field 'llNoResults'", LinearLayout.class);
    target.tvSearchNotFound =
        Utils.findRequiredViewAsType(source, R.id.search_not_found_tv_search_text, "field 'tvSearchNotFound'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_not_found_bt_start, "method 'goHome'");
    btStartView = view;
    // The debouncing listener lets only one of several quick taps through to goHome.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  public void unbind() {
    SearchedCategoriesWithSongListFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.tvNavigationAction = null;
    target.llSongList = null;
    target.llNoResults = null;
    target.tvSearchNotFound = null;

    // Removing the listener stops the button from keeping the fragment reachable.
    btStartView.setOnClickListener(null);
    btStartView = null;
  }
}
