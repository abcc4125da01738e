/*
 * Holds a language row's name, image and label views and routes image taps to the holder itself.
 */
package com.zenmerel.ttm.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenmerel.ttm.R;

public class LanguagesHolder extends AbsHolder {
    @BindView(R.id.category_adapter_text)
    public TextView categoryName;
    @BindView(R.id.category_adapter_image)
    public ImageView categoryImage;
    @BindView(R.id.label)
    public TextView label;


    public LanguagesHolder(View itemView) {
        super(itemView);
        // Relies on the superclass constructor having bound categoryImage; otherwise it is null
        // here.
        categoryImage.setOnClickListener(this);

    }

}
