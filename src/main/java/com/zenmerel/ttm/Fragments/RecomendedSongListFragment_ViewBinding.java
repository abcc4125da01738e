/*
 * Connects the fragment's annotated fields to views in the inflated layout, wires the view-all
 * click, and undoes both on unbind. The constructor looks up each view by id and fails with the
 * field name in the message if the view is missing or has the wrong type. The navigation view is
 * also the click target, and it is kept in view2131296616 so that unbind can remove its listener.
 * unbind works once; a second call throws.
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

public class RecomendedSongListFragment_ViewBinding implements Unbinder {
  private RecomendedSongListFragment target;

  private View view2131296616;

  @UiThread
  public RecomendedSongListFragment_ViewBinding(final RecomendedSongListFragment target, View source) {
    this.target = target;

    View view;
    target.llSongList = Utils.findRequiredViewAsType(source, R.id.song_list_layout, "field 'llSongList'", ConstraintLayout.class);
    target.llNoResults = Utils.findRequiredViewAsType(source, R.id.song_list_no_results, "field 'llNoResults'", LinearLayout.class);
    target.tvNoitemsSection = Utils.findRequiredViewAsType(source, R.id.search_not_found_tv_search_text, "field 'tvNoitemsSection'", TextView.class);
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    // A single lookup serves both the field and the click method, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction' and method 'viewAllClicked'");
    target.tvNavigationAction = Utils.castView(view, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    view2131296616 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before it calls viewAllClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllClicked();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomendedSongListFragment target = this.target;
    // target is set to null by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSongList = null;
    target.llNoResults = null;
    target.tvNoitemsSection = null;
    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.tvNavigationAction = null;
    target.content = null;

    // Removing the listener stops the view from holding a reference to the fragment through the
    // anonymous click handler.
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
