/*
 * Shows a rating dialog in which a star bar picks between two paths. A rating of 3.5 or more shows
 * the "good" image, and send then calls AppUtils.rateApp. A lower rating shows a feedback form,
 * and send then checks the reason text and posts the rating and text through
 * AppRespository.rateInServer, with this fragment as the callback. ButterKnife fills the view
 * fields in onCreateView and releases them in onDestroyView, so the listeners and helpers that
 * touch those fields only work between those two calls.
 */
package com.zenmerel.ttm.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.repository.AppRespository;
import com.zenmerel.ttm.repository.OnServerResponseCallBack;
import com.zenmerel.ttm.utils.AppUtils;
import com.zenmerel.ttm.utils.TextInputUtils;
import com.zenmerel.ttm.model.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RatingDialogFragment extends DialogFragment implements OnServerResponseCallBack {

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ratingBar)
    RatingBar rbRatingBar;
    @BindView(R.id.wrong_rate_title)
    TextView tvWrongTitle;
    @BindView(R.id.rating_wrong_rate)
    ConstraintLayout clWrongRateLayout;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.rating_send)
    TextView tvRatingSend;
    @BindView(R.id.rating_cancel)
    TextView tvRatingCancel;
    @BindView(R.id.rating_subtitle)
    TextView ratingSubtitle;
    @BindView(R.id.rating_text_input)
    TextInputEditText etRatingTextInput;
    @BindView(R.id.rating_text_input_layout)
    TextInputLayout tvRatingTextInputLayout;
    @BindView(R.id.rating_good)
    ImageView ivRatingGood;

    Unbinder unbinder;
    /**
     * Holds the last value reported by the bar's listener. It starts at 0, so pressing send before
     * touching the bar takes the low-rating path (0 < 3.5) and needs the text field filled.
     */
    float rating = 0;

    public RatingDialogFragment() {
    }

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static RatingDialogFragment newInstance() {
        RatingDialogFragment frag = new RatingDialogFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_rating, container);
        // This runs before the view is returned because a window feature has to be requested
        // before the dialog's content is set; the dialog then shows no title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Binding has to come before setInputFilters and before onViewCreated, since both use the
        // bound fields, which stay null until now.
        unbinder = ButterKnife.bind(this, view);
        setInputFilters();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambda's rating parameter shadows the field, so the field is written through
        // this.rating before the layout is switched.
        rbRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            this.rating = rating;
            setRatingAction();
        });
    }

    private void setInputFilters() {
        // Passes Constants.REASON and 280 to TextInputUtils for the reason text field.
        TextInputUtils.setInputFilter(etRatingTextInput, Constants.REASON, 280);
    }

    /**
     * Returns true only when the reason text is empty. It then puts an error built from
     * empty_error and the rating_observations label on the field and turns on error display in its
     * layout.
     */
    private boolean checkErrors() {
        boolean hasError = false;
        if (TextUtils.isEmpty(etRatingTextInput.getText())) {
            etRatingTextInput.setError(String.format(getString(R.string.empty_error), getString(R.string.rating_observations)));
            tvRatingTextInputLayout.setErrorEnabled(true);
            hasError = true;
        }
        return hasError;
    }

    private void setRatingAction() {
        Log.d("XX", "setRatingAction: " + this.rating);
        // A rating of 3.5 itself counts as good. For example, 4 stars hides the form and 3 stars
        // shows it.
        if (rating >= 3.5) {
            hideBadRatingLayout();
        } else {
            showBadRatingLayout();
        }

    }

    /**
     * Send and cancel stay visible in both states; only the form and the image trade places.
     */
    private void showBadRatingLayout() {
        clWrongRateLayout.setVisibility(View.VISIBLE);
        ivRatingGood.setVisibility(View.GONE);
        tvRatingCancel.setVisibility(View.VISIBLE);
        tvRatingSend.setVisibility(View.VISIBLE);

    }

    private void hideBadRatingLayout() {
        clWrongRateLayout.setVisibility(View.GONE);
        ivRatingGood.setVisibility(View.VISIBLE);
        tvRatingCancel.setVisibility(View.VISIBLE);
        tvRatingSend.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rating_send, R.id.rating_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rating_send:
                // Same threshold as setRatingAction, so the visible layout matches the action
                if (rating >= 3.5) {
                    AppUtils.rateApp();
                } else {
                    // A non-empty reason is required before anything is sent; if it is empty, the
                    // dialog stays open showing the error.
                    if(!checkErrors())senRatingToServer();
                }
                break;
            case R.id.rating_cancel:
                dismiss();
                break;
        }
    }

    private void senRatingToServer() {
        // Dismisses right after handing off the rating, the text and this fragment as the
        // callback, without waiting for either callback.
        AppRespository.rateInServer(this.rating,etRatingTextInput.getText().toString(),this);
        dismiss();
    }

    @Override
    public void serverResponseOnSucces(DTOServerResponse response) {
        dismiss();
    }

    @Override
    public void serverResponseOnError(String response) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field and removes both click listeners. A second call throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
