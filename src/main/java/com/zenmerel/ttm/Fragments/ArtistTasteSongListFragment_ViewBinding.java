/*
 * Gives the ArtistTasteSongListFragment its six bound view fields from the inflated layout and
 * sets them back to null on unbind. ButterKnife.bind in the fragment's onCreateView uses this
 * class, and the fragment keeps the returned Unbinder for onDestroyView.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class ArtistTasteSongListFragment_ViewBinding implements Unbinder {
  private ArtistTasteSongListFragment target;

  public ArtistTasteSongListFragment_ViewBinding(ArtistTasteSongListFragment target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has the wrong type. The quoted text names the
    // field in that error.
    target.llSongList = Utils.findRequiredViewAsType(source, R.id.song_list_layout, "field 'llSongList'", ConstraintLayout.class);
    target.llNoResults = Utils.findRequiredViewAsType(source, R.id.song_list_no_results, "field 'llNoResults'", LinearLayout.class);
    target.tvNoitemsSection = Utils.findRequiredViewAsType(source, R.id.search_not_found_tv_search_text, "field 'tvNoitemsSection'", TextView.class);
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_list_rv, "field 'sharesRecyclerView'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.song_list_tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvNavigationAction = Utils.findRequiredViewAsType(source, R.id.song_list_tv_navigation_action, "field 'tvNavigationAction'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtistTasteSongListFragment target = this.target;
    // unbind works once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.llSongList = null;
    target.llNoResults = null;
    target.tvNoitemsSection = null;
    target.sharesRecyclerView = null;
    target.tvGroupName = null;
    target.tvNavigationAction = null;
  }
}
