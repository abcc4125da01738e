/*
 * Fills HomeFragment's view fields from an inflated layout, sends debounced clicks on the content
 * view to openBanner, and undoes both in unbind. Each lookup is required, so the constructor needs
 * a layout that holds every listed id with a matching view type. unbind clears the fields and the
 * listener and may run only once.
 */
package com.zenmerel.ttm.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View view7f09008c;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'description'", TextView.class);
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'openBanner'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", RelativeLayout.class);
        // The content view is kept here so that unbind can remove its click listener after the
        // target's field has been cleared.
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openBanner();
            }
        });
        target.bannerLogo = Utils.findRequiredViewAsType(source, R.id.bannerLogo, "field 'bannerLogo'", ImageView.class);
        target.btnRequestTtm = Utils.findRequiredViewAsType(source, R.id.btnRequestTtm, "field 'btnRequestTtm'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The first call sets target to null, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.description = null;
        target.content = null;
        target.bannerLogo = null;
        target.btnRequestTtm = null;
        target.scrollView = null;

        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
    }
}
