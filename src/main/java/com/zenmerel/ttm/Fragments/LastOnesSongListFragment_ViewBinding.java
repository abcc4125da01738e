/*
 * Fills LastOnesSongListFragment's bound view fields from its inflated layout and sends debounced
 * clicks on the navigation action text to viewAllClicked. Each lookup is required, so the layout
 * must contain every listed id with a matching view type. unbind sets all six fields to null,
 * removes the listener, and may be called only once.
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

public class LastOnesSongListFragment_ViewBinding implements Unbinder {
  private LastOnesSongListFragment target;

  private View view7f090168;

  public LastOnesSongListFragment_ViewBinding(final LastOnesSongListFragment target, View source) {
    this.target = target;

    View view;
    target.llSongList = Utils.findRequiredViewAsType(source, R.id.song_list_layout, "field 'llSongList'", ConstraintLayout.class);
    target.llNoResults = Utils.findRequiredViewAsType(source, R.id.song_list_no_results, "field 'llNoResults'", LinearLayout.class);
    target.tvNoitemsSection = Utils.findRequiredViewAsType(source, R.id.search_not_found_tv_search_text, "field 'tvNoitemsSection'", TextView.class);
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    // This view is both a field and a click source. It is found once, cast to TextView for the
    // field, and kept in view7f090168 for unbind.
    view = Utils.findRequiredView(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction' and method 'viewAllClicked'");
    target.tvNavigationAction = Utils.castView(view, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LastOnesSongListFragment target = this.target;
    // The first call sets target to null, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSongList = null;
    target.llNoResults = null;
    target.tvNoitemsSection = null;
    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.tvNavigationAction = null;

    // The listener is removed so that the view no longer calls into the fragment after unbinding.
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
