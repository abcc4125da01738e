/*
 * Binds SuggestionFormActivity to its layout. The text field and its input layout are stored into
 * the activity, and the send and back buttons both forward clicks to onViewClicked, which tells
 * them apart by id. The two buttons are kept in fields so that unbind can remove their listeners,
 * and unbind throws if it is called a second time.
 */
package com.zenmerel.ttm.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmerel.ttm.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SuggestionFormActivity_ViewBinding implements Unbinder {
    private SuggestionFormActivity target;

    private View view7f09017a;
    private View view7f09003b;

    public SuggestionFormActivity_ViewBinding(SuggestionFormActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SuggestionFormActivity_ViewBinding(final SuggestionFormActivity target, View source) {
        this.target = target;

        View view;
        // Throws when a view is missing or has another type, so a layout without these ids fails
        // at bind time rather than later.
        target.tvSuggestionText = Utils.findRequiredViewAsType(source, R.id.suggestion_text, "field 'tvSuggestionText'", TextInputEditText.class);
        target.tilSuggestionTextInputLayout = Utils.findRequiredViewAsType(source, R.id.suggestion_text_input_layout, "field 'tilSuggestionTextInputLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.suggestion_send_button, "method 'onViewClicked'");
        view7f09017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.actionbar_settings_back_button, "method 'onViewClicked'");
        view7f09003b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestionFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail. The listeners captured target, so
        // removing them releases the activity.
        this.target = null;

        target.tvSuggestionText = null;
        target.tilSuggestionTextInputLayout = null;

        view7f09017a.setOnClickListener(null);
        view7f09017a = null;
        view7f09003b.setOnClickListener(null);
        view7f09003b = null;
    }
}
