/*
 * Connects a SongLanguagesListFragment to its inflated layout by assigning its group label,
 * navigation-action label and RecyclerView from the view ids. No click handlers are installed, so
 * unbind only nulls these three fields.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class SongLanguagesListFragment_ViewBinding implements Unbinder {
  private SongLanguagesListFragment target;

  @UiThread
  public SongLanguagesListFragment_ViewBinding(SongLanguagesListFragment target, View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvNavigationAction = Utils.findRequiredViewAsType(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'rvCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongLanguagesListFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvNavigationAction = null;
    target.rvCategories = null;
  }
}
