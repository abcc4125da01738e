/*
 * Shows a dialog that offers to open a suggestion form. Send starts SuggestionFormActivity and
 * then closes the dialog, while cancel only closes it. The window is stretched to full width on
 * each start, and ButterKnife bindings live from onCreateView to onDestroyView.
 */
package com.zenmerel.ttm.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.ui.SuggestionFormActivity;

public class SuggestionDialogFragment extends DialogFragment {

    Unbinder unbinder;

    public SuggestionDialogFragment() {
    }

    public static SuggestionDialogFragment newInstance() {
        SuggestionDialogFragment frag = new SuggestionDialogFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_suggestion, container);
        // Requested before the view is returned, so the dialog has no title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog, so
        // the resize is skipped in that case.
        if (dialog != null) {
            // Takes the full screen width but only the height the content needs.
            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.suggestion_send, R.id.suggestion_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suggestion_send:
                // The activity is started with the fragment's context before dismiss, while the
                // fragment is still attached.
                startActivity(new Intent(getContext(), SuggestionFormActivity.class));
                dismiss();
                break;
            case R.id.suggestion_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click listeners that binding set up. A second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
