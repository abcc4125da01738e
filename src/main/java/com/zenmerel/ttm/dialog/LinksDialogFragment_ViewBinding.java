/*
 * Finds the dialog fragment's five views by id in the given source and assigns them to its fields.
 * The close icon is also wired to onCloseClicked. Only the close view is kept, since it is the
 * only one whose listener unbind has to remove. unbind clears every field and detaches that
 * listener.
 */
package com.zenmerel.ttm.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class LinksDialogFragment_ViewBinding implements Unbinder {
  private LinksDialogFragment target;

  private View view2131296486;

  public LinksDialogFragment_ViewBinding(final LinksDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.links_dialog_tv_title, "field 'tvLinkTitle'", TextView.class);
    target.tvLinkSubtitle = Utils.findRequiredViewAsType(source, R.id.links_dialog_tv_subtitle, "field 'tvLinkSubtitle'", TextView.class);
    target.ivLinkPhoto = Utils.findRequiredViewAsType(source, R.id.links_dialog_iv_photo, "field 'ivLinkPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.links_dialog_iv_close, "field 'ivLinkClose' and method 'onCloseClicked'");
    target.ivLinkClose = Utils.castView(view, R.id.links_dialog_iv_close, "field 'ivLinkClose'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.links_dialog_rv = Utils.findRequiredViewAsType(source, R.id.links_dialog_rv, "field 'links_dialog_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LinksDialogFragment target = this.target;
    // target is set to null on the first call, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLinkTitle = null;
    target.tvLinkSubtitle = null;
    target.ivLinkPhoto = null;
    target.ivLinkClose = null;
    target.links_dialog_rv = null;

    // The kept close view is detached separately, because its field on the target was already
    // cleared above.
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
  }
}
