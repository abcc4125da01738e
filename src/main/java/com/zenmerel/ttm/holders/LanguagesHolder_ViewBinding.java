/*
 * Looks up the name, image and label views of a LanguagesHolder by id and assigns them to its
 * public fields; unbind reverses this by nulling all three fields and discarding the holder
 * reference.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;

public class LanguagesHolder_ViewBinding implements Unbinder {
    private LanguagesHolder target;

    public LanguagesHolder_ViewBinding(LanguagesHolder target, View source) {
        this.target = target;

        target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_adapter_text, "field 'categoryName'", TextView.class);
        target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_adapter_image, "field 'categoryImage'", ImageView.class);
        // The label id is required like the other two, so a layout without it fails here rather
        // than later.
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguagesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryName = null;
        target.categoryImage = null;
        target.label = null;
    }
}
