/*
 * Fills a CategoriasHolder's text and image fields by looking up their ids in the row view, and on
 * unbind clears them and forgets the holder.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class CategoriasHolder_ViewBinding implements Unbinder {
    private CategoriasHolder target;

    public CategoriasHolder_ViewBinding(CategoriasHolder target, View source) {
        this.target = target;

        target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_adapter_text, "field 'categoryName'", TextView.class);
        target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_adapter_image, "field 'categoryImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoriasHolder target = this.target;
        // Unbinding twice is an error: the first call sets target to null, so the second throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryName = null;
        target.categoryImage = null;
    }
}
