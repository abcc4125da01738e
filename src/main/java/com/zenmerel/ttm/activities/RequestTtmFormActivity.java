/*
 * Collects an artist, a song and a phrase in three text fields and sends them to the server, under
 * a custom action bar with a back button. onViewClicked serves both buttons. For send, it runs
 * checkErrors, shows progress and calls AppRespository.sendTtmRequest with this activity as the
 * callback. serverResponseOnSucces or serverResponseOnError then hides the progress, and on
 * success a toast appears and the screen closes.
 */
package com.zenmerel.ttm.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.repository.AppRespository;
import com.zenmerel.ttm.repository.OnServerResponseCallBack;
import com.zenmerel.ttm.utils.UtilsUi;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.disposables.CompositeDisposable;

public class RequestTtmFormActivity extends BaseActivity implements OnServerResponseCallBack {

    /**
     * These fields are filled by the binding in onCreate and are null before then.
     */
    @BindView(R.id.edtArtist)
    TextInputEditText edtArtist;
    @BindView(R.id.tilArtist)
    TextInputLayout tilArtist;
    @BindView(R.id.edtSong)
    TextInputEditText edtSong;
    @BindView(R.id.tilSong)
    TextInputLayout tilSong;
    @BindView(R.id.edtPhrase)
    TextInputEditText edtPhrase;
    @BindView(R.id.tilPhrase)
    TextInputLayout tilPhrase;
    private CompositeDisposable disposable = new CompositeDisposable();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_ttm_form);
        initActionbar();

        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    
    private void initActionbar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.actionbar_custom);
        getSupportActionBar().setElevation(0);

        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.ab_title);
        title.setText(R.string.suggestion);
    }

    /**
     * Both buttons share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.suggestion_send_button, R.id.actionbar_settings_back_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_settings_back_button:
                backNavigation();
                break;

            case R.id.suggestion_send_button:
                // Any empty field stops the send here, leaving in place the error marks that
                // checkErrors set.
                if (checkErrors()) return;

                // This progress indicator is hidden again in serverResponseOnSucces or serverResponseOnError.
                UtilsUi.showProgess(this);
                // The texts are read at click time, and the result comes back through this
                // activity's OnServerResponseCallBack methods.
                AppRespository.sendTtmRequest(edtArtist.getText().toString(), edtSong.getText().toString(),
                        edtPhrase.getText().toString(), this);

                break;
        }
    }

    
    /**
     * Checks all three fields without stopping at the first empty one, so each empty field shows
     * its own error at once, built from the empty_error format with the field's name. For example,
     * an empty artist and an empty song with a phrase filled in mark two fields and return true.
     * The method returns false only when all three fields have text.
     */
    private boolean checkErrors() {
        boolean hasError = false;
        if (TextUtils.isEmpty(edtArtist.getText())) {
            edtArtist.setError(String.format(getString(R.string.empty_error), getString(R.string.artist)));
            tilArtist.setErrorEnabled(true);
            hasError = true;
        }
        if (TextUtils.isEmpty(edtPhrase.getText())) {
            edtPhrase.setError(String.format(getString(R.string.empty_error), getString(R.string.phrase)));
            tilPhrase.setErrorEnabled(true);
            hasError = true;
        }
        if (TextUtils.isEmpty(edtSong.getText())) {
            edtSong.setError(String.format(getString(R.string.empty_error), getString(R.string.song)));
            tilSong.setErrorEnabled(true);
            hasError = true;
        }
        return hasError;
    }

    
    @Override
    public void serverResponseOnSucces(DTOServerResponse response) {
        UtilsUi.hideProgress();
        Toast.makeText(this, getResources().getString(R.string.ttmRequestSuccess), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void serverResponseOnError(String error) {
        UtilsUi.hideProgress();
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
