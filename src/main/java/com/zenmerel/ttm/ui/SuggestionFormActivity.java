/*
 * Form screen where the user types a suggestion and sends it. On send, checkErrors refuses an
 * empty field and shows an error on it. Otherwise the text goes to AppRespository.sendSuggestion
 * with this activity as the callback. A success answer closes the screen, while an error is only
 * logged and the form stays open for another try.
 */
package com.zenmerel.ttm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.activities.BaseActivity;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.repository.AppRespository;
import com.zenmerel.ttm.repository.OnServerResponseCallBack;
import com.zenmerel.ttm.utils.TextInputUtils;
import com.zenmerel.ttm.model.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.disposables.CompositeDisposable;

public class SuggestionFormActivity extends BaseActivity implements OnServerResponseCallBack {

    @BindView(R.id.suggestion_text)
    TextInputEditText tvSuggestionText;
    @BindView(R.id.suggestion_text_input_layout)
    TextInputLayout tilSuggestionTextInputLayout;

    private CompositeDisposable disposable = new CompositeDisposable();

    /*
    * Lifecycle
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_form);
        initActionbar();
        // Binding runs after setContentView and initActionbar. setInputFilters on the next line
        // needs tvSuggestionText to be bound already.
        ButterKnife.bind(this);
        setInputFilters();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setInputFilters() {
        // Constants.SUGGESTION and 400 are handed to TextInputUtils, which attaches the filter to
        // the text field.
        TextInputUtils.setInputFilter(tvSuggestionText, Constants.SUGGESTION, 400);
    }

    private void initActionbar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.actionbar_custom);
        getSupportActionBar().setElevation(0);
        View customActionBar = getSupportActionBar().getCustomView();
        TextView ab_title = customActionBar.findViewById(R.id.ab_title);
        ab_title.setText(R.string.suggestion);
    }


    /**
     * One handler serves both buttons and switches on the clicked view's id.
     */
    @OnClick({R.id.suggestion_send_button, R.id.actionbar_settings_back_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_settings_back_button:
                finish();
                break;
            case R.id.suggestion_send_button:
                if (!checkErrors()) {
                    String suggestion = tvSuggestionText.getText().toString();
                    AppRespository.sendSuggestion(suggestion, this);
                }
                break;
        }
    }

    /**
     * Returns true when the field is empty. TextUtils.isEmpty treats null and zero length as
     * empty, so text made only of spaces passes.
     */
    private boolean checkErrors() {
        boolean hasErrors = false;
        if (TextUtils.isEmpty(tvSuggestionText.getText())) {
            // The empty_error string is formatted with the suggestion label as its argument, and
            // the input layout is switched to show errors.
            tvSuggestionText.setError(String.format(getString(R.string.empty_error), getString(R.string.suggestion)));
            tilSuggestionTextInputLayout.setErrorEnabled(true);
            hasErrors = true;
        }
        return hasErrors;
    }


    @Override
    public void serverResponseOnSucces(DTOServerResponse suggestionResponse) {
        Log.d("XX", "enviado correcto");
        finish();
    }

    @Override
    public void serverResponseOnError(String error) {
        // Only logs the error; the form stays open and keeps the typed text.
        Log.d("XX", "error" + error.toString());

    }

    private void backNavigation() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backNavigation();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
