/*
 * Launch screen that makes sure a device UUID is stored, then takes one of two paths. On a first
 * start it calls registerLater with that UUID, and otherwise it hands the work to DeviceRegister.
 * Both paths end in onDeviceRegisterSuccess, which clears FIRST_TIME, opens MainActivity and
 * finishes. They can also end in onDeviceRegisterError, which only shows a toast. FIRST_TIME is
 * cleared only on success, so a failed first start tries registerLater again on the next launch.
 */
package com.zenmerel.ttm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.device_register.DeviceRegister;
import com.zenmerel.ttm.model.Constants;
import com.zenmerel.ttm.model.DTO.DTORegisterResponse;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.PreferenceUtils;
import com.zenmerel.ttm.utils.UUIDGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. On the first start (or after leaving the account) it signs in without registering,
 * otherwise it refreshes the device details; then it opens MainActivity. On an error it stays here.
 */
public class DispatchActivity extends BaseActivity implements DeviceRegister.DeviceRegisterCallBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        // The device uuid is made once and kept for later starts.
        if (PreferenceUtils.getStringValue(this, Constants.DEVICE_UUID).isEmpty()) {
            // The next line reads the id back from preferences, so the generator has to save it
            // under DEVICE_UUID.
            UUIDGenerator.deviceIdGenerator(this);
        }
        String deviceUuid = PreferenceUtils.getStringValue(this, Constants.DEVICE_UUID);

        // Only onDeviceRegisterSuccess sets this to false, so every start takes this branch until
        // one registerLater answer succeeds.
        if (PreferenceUtils.getBooleanValue(this, Constants.FIRST_TIME)) {
            // ApiClient posts callbacks to the main looper, so the toast and startActivity calls
            // below run on the main thread.
            ApiClient.getClient().create(ApiService.class).registerLater(deviceUuid).enqueue(new Callback<DTORegisterResponse>() {
                @Override
                public void onResponse(Call<DTORegisterResponse> call, Response<DTORegisterResponse> response) {
                    // Only a 200 with a body counts as success; a 201, a 204 or an empty body goes
                    // to the error path.
                    if (response.code() == 200 && response.body() != null) {
                        // The token is saved before MainActivity opens, because its first calls
                        // read it through LoginUtils.getToken.
                        LoginUtils.saveTokenNoRegister(response.body().getUuid());
                        onDeviceRegisterSuccess(response.body().getUuid());
                    } else {
                        // The HTTP reason phrase is passed on, but onDeviceRegisterError shows
                        // only the generic showError text.
                        onDeviceRegisterError(response.message());
                    }
                }

                @Override
                public void onFailure(Call<DTORegisterResponse> call, Throwable t) {
                    onDeviceRegisterError(t.getMessage());
                }
            });
        } else {
            DeviceRegister deviceRegister = new DeviceRegister(this);
            // The listener is set before the update starts, so a result reported back reaches this
            // activity.
            deviceRegister.setDeviceRegisterCallBackListener(this);
            DeviceRegister.updateRegisterDevice();
        }
    }

    @Override
    public void onDeviceRegisterSuccess(String uuid) {
        // Cleared on both paths, so later starts go through DeviceRegister instead of
        // registerLater.
        PreferenceUtils.saveBooleanValue(this, Constants.FIRST_TIME, false);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onDeviceRegisterError(String mensaje) {
        // Nothing here retries; the user stays on this screen.
        Toast.makeText(this, getString(R.string.showError), Toast.LENGTH_SHORT).show();
    }
}
