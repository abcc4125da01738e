/*
 * Registers and updates this device with the backend and asks whether the installed app must be
 * updated, all through asynchronous Retrofit calls. The constructor stores the context and the
 * ApiService in static fields that every static method uses, so an instance must exist first. Both
 * callbacks are static too and must be set before responses arrive. Google registration, Facebook
 * registration and device update each save the returned uuid as the login token on HTTP 200 and
 * then notify the register listener. mustUpdate hands the server's update data to
 * MustUpdateCallback.
 */
package com.zenmerel.ttm.device_register;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.zenmerel.ttm.model.DTO.DTORegisterResponse;
import com.zenmerel.ttm.model.DTO.DTOUpdate;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.PreferenceUtils;
import com.zenmerel.ttm.model.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceRegister {

    private static ApiService apiService;
    private static Context context;
    private static DeviceRegisterCallBackListener deviceRegisterCallBackListener;
    /**
     * Receives the result of mustUpdate, and only on HTTP 200.
     */
    private static MustUpdateCallback mustUpdateCallback;

    public void setDeviceRegisterCallBackListener(DeviceRegisterCallBackListener deviceRegisterCallBackListener) {
        DeviceRegister.deviceRegisterCallBackListener = deviceRegisterCallBackListener;
    }

    public void setMustUpdateCallback(MustUpdateCallback mustUpdateCallback) {
        DeviceRegister.mustUpdateCallback = mustUpdateCallback;
    }

    public DeviceRegister(Context context) {
        DeviceRegister.context = context;

        apiService = ApiClient.getClient().create(ApiService.class);
    }

    public static void sendFacebookRegistration(String token){
        apiService.postFacebookRegister(token).enqueue(new Callback<DTORegisterResponse>() {
            @Override
            public void onResponse(Call<DTORegisterResponse> call, Response<DTORegisterResponse> response) {

                // A response with any other code calls no listener method at all.
                if (response.code() == 200) {

                    // Because the token is saved first, the listener can already read it through
                    // LoginUtils.
                    LoginUtils.saveToken(response.body().getUuid());
                    deviceRegisterCallBackListener.onDeviceRegisterSuccess(response.body().getUuid());

                }
            }

            @Override
            public void onFailure(Call<DTORegisterResponse> call, Throwable t) {
                deviceRegisterCallBackListener.onDeviceRegisterError(t.getMessage());
            }
        });
    }

    /**
     * The parameter is final so the anonymous callback can capture it.
     */
    public static void sendGoogleRegistration(final String TOKEN){
        apiService.postGoogleRegister(TOKEN).enqueue(new Callback<DTORegisterResponse>() {
            @Override
            public void onResponse(Call<DTORegisterResponse> call, Response<DTORegisterResponse> response) {

                if (response.code() == 200) {

                    LoginUtils.saveToken(response.body().getUuid());
                    // Unlike the Facebook path, this one also stores the Google token that was
                    // passed in.
                    LoginUtils.saveGoogleAccessToken(TOKEN);
                    deviceRegisterCallBackListener.onDeviceRegisterSuccess(response.body().getUuid());

                }
            }

            @Override
            public void onFailure(Call<DTORegisterResponse> call, Throwable t) {

                deviceRegisterCallBackListener.onDeviceRegisterError(t.getMessage());
            }
        });
    }

    public static void updateRegisterDevice(){


        // Reads the device's bluetooth_name setting, which is null when the setting is absent.
        String name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");

        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        String fcm_token = PreferenceUtils.getStringValue(context,Constants.FCN_TOKEN);

        String device_uuid = PreferenceUtils.getStringValue(context,Constants.DEVICE_UUID);

        // Arguments go in this fixed order: token, brand, model, platform, OS release, a fixed
        // version string, name, notification flag, FCM token and device uuid. The order must match
        // the ApiService method's parameters.
        apiService.putUpdateDevice(LoginUtils.getToken(), Build.BRAND,Build.MODEL,Constants.PLATFORM,Build.VERSION.RELEASE,"1.4.5",name,areNotificationsEnabled,fcm_token,device_uuid).enqueue(new Callback<DTORegisterResponse>() {
            @Override
            public void onResponse(Call<DTORegisterResponse> call, Response<DTORegisterResponse> response) {

                if (response.code() == 200) {

                    // The uuid in the update reply also replaces the stored token.
                    LoginUtils.saveToken(response.body().getUuid());
                    deviceRegisterCallBackListener.onDeviceRegisterSuccess(response.body().getUuid());

                }
            }

            @Override
            public void onFailure(Call<DTORegisterResponse> call, Throwable t) {

                deviceRegisterCallBackListener.onDeviceRegisterError(t.getMessage());
            }
        });

    }

    public static void mustUpdate(final Activity activity){

        PackageInfo pInfo = null;
        try {
            // Flag 0 asks only for basic package info, which includes versionCode.
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        int versionCode = pInfo.versionCode;
        // The version code is sent as text, so 42 is sent as "42".
        apiService.mustUpdate(versionCode+"").enqueue(new Callback<DTOUpdate>() {
            @Override
            public void onResponse(Call<DTOUpdate> call, Response<DTOUpdate> response) {

                if (response.code() == 200) {

                    mustUpdateCallback.getMusstUpdate(response.body());

                }
            }

            // Failures are ignored, so no callback runs in that case.
            @Override
            public void onFailure(Call<DTOUpdate> call, Throwable t) {
            }
        });

    }


    public interface DeviceRegisterCallBackListener {
        void onDeviceRegisterSuccess(String uuid);
        void onDeviceRegisterError(String mensaje);
    }

    public interface MustUpdateCallback {
        void getMusstUpdate(DTOUpdate updateMessage);
    }
}
