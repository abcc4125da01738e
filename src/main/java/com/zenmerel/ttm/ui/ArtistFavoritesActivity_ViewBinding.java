/*
 * Connects ArtistFavoritesActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it. It also attaches a listener to the four clickable views that forwards to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.zenmerel.ttm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ArtistFavoritesActivity_ViewBinding implements Unbinder {
  private ArtistFavoritesActivity target;

  /**
   * The four clickable views are kept here because unbind nulls the activity's fields before it
   * removes their listeners.
   */
  private View viewLastVideoText;

  private View viewFacebook;

  private View viewInstagram;

  private View viewTwitter;

  /**
   * With no explicit source view, ids are looked up under the window's decor view, so
   * setContentView must have run first.
   */
  public ArtistFavoritesActivity_ViewBinding(ArtistFavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArtistFavoritesActivity_ViewBinding(final ArtistFavoritesActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is absent, and the quoted description names the field
    // and method in that error.
    target.ivArtistMainImage = Utils.findRequiredViewAsType(source, R.id.artist_main_image, "field 'ivArtistMainImage'", ImageView.class);
    // last_video_text is looked up once as a plain View and then cast, because the same view both
    // fills a field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.last_video_text, "field 'tvLastVideoText' and method 'onViewClicked'");
    target.tvLastVideoText = Utils.castView(view, R.id.last_video_text, "field 'tvLastVideoText'", TextView.class);
    viewLastVideoText = view;
    // DebouncingOnClickListener drops a click that arrives before its reset has run on the main
    // thread, so a fast double tap opens a link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flSongFragmentContainer = Utils.findRequiredViewAsType(source, R.id.song_fragment_container, "field 'flSongFragmentContainer'", FrameLayout.class);
    target.artistCollapsingbar = Utils.findRequiredViewAsType(source, R.id.artist_collapsingbar, "field 'artistCollapsingbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'ivFacebook' and method 'onViewClicked'");
    target.ivFacebook = Utils.castView(view, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "field 'ivInstagram' and method 'onViewClicked'");
    target.ivInstagram = Utils.castView(view, R.id.iv_instagram, "field 'ivInstagram'", ImageView.class);
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twitter, "field 'ivTwitter' and method 'onViewClicked'");
    target.ivTwitter = Utils.castView(view, R.id.iv_twitter, "field 'ivTwitter'", ImageView.class);
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ArtistFavoritesActivity target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArtistMainImage = null;
    target.tvLastVideoText = null;
    target.flSongFragmentContainer = null;
    target.artistCollapsingbar = null;
    target.toolbar = null;
    target.ivFacebook = null;
    target.ivInstagram = null;
    target.ivTwitter = null;
    target.appBarLayout = null;

    // Removing the listeners drops their reference to the activity, which they hold through the
    // captured target.
    viewLastVideoText.setOnClickListener(null);
    viewLastVideoText = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
  }
}
