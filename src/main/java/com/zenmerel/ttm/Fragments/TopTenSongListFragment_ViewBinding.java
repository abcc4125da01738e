/*
 * Connects a TopTenSongListFragment to its inflated view: the constructor looks up each required
 * view by id, stores it in the matching fragment field, and sets a click listener on the show-all
 * view that calls onViewClicked. unbind undoes this by nulling those fields and the listener;
 * because it also clears target, a second call throws IllegalStateException.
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

public class TopTenSongListFragment_ViewBinding implements Unbinder {
  private TopTenSongListFragment target;

  private View songShowAllView;

  public TopTenSongListFragment_ViewBinding(final TopTenSongListFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the description string names the
    // field or method in the error raised when it does not.
    target.llSongList = Utils.findRequiredViewAsType(source, R.id.song_list_layout, "field 'llSongList'", ConstraintLayout.class);
    target.llNoResults = Utils.findRequiredViewAsType(source, R.id.song_list_no_results, "field 'llNoResults'", LinearLayout.class);
    target.tvNoitemsSection = Utils.findRequiredViewAsType(source, R.id.search_not_found_tv_search_text, "field 'tvNoitemsSection'", TextView.class);
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvNavigationAction = Utils.findRequiredViewAsType(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.song_show_all, "method 'onViewClicked'");
    songShowAllView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onViewClicked runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TopTenSongListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call hits the check above.
    this.target = null;

    target.llSongList = null;
    target.llNoResults = null;
    target.tvNoitemsSection = null;
    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.tvNavigationAction = null;

    // Removing the listener drops the click callback's reference to the fragment.
    songShowAllView.setOnClickListener(null);
    songShowAllView = null;
  }
}
