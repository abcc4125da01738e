/*
 * Sends an account deletion request through a Retrofit ApiService and reports the outcome through
 * a listener. The constructor stores the context and builds the service in static fields, so an
 * instance must exist before the static deleteUser is called. The listener must be set before the
 * response arrives. These fields are shared by all instances, so the last value set wins.
 */
package com.zenmerel.ttm.device_register;

import android.content.Context;

import com.zenmerel.ttm.model.DTO.DTODeleteUserResponse;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.utils.LoginUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteUser {

    private static ApiService apiService;
    private static Context context;
    private static DeleteUserCallBackListener deleteUserCallBackListener;

    public void setDeleteUserCallBackListener(DeleteUserCallBackListener deleteUserCallBackListener) {
        DeleteUser.deleteUserCallBackListener = deleteUserCallBackListener;
    }

    public DeleteUser(Context context) {
        DeleteUser.context = context;

        apiService = ApiClient.getClient().create(ApiService.class);
    }

    public static void deleteUser(String token){
        // The request runs asynchronously, and the result arrives only through these callbacks.
        apiService.putDeleteUser(token).enqueue(new Callback<DTODeleteUserResponse>() {
            @Override
            public void onResponse(Call<DTODeleteUserResponse> call, Response<DTODeleteUserResponse> response) {

                // Only HTTP 200 counts as success, and other codes go to the error method. The
                // stored token is cleared before the listener hears of success.
                if (response.code() == 200) {

                    LoginUtils.saveToken(null);
                    // The success text is the body's success field turned into a string with
                    // toString.
                    deleteUserCallBackListener.onDeleteUserSuccess(response.body().getSuccess().toString());

                } else {
                    // Any non-200 reply is reported with a fixed message, not the response
                    // content.
                    deleteUserCallBackListener.onDeleteUserError("Not success");
                }

            }

            @Override
            public void onFailure(Call<DTODeleteUserResponse> call, Throwable t) {

                // Network or conversion failures pass the throwable's message, which can be null.
                deleteUserCallBackListener.onDeleteUserError(t.getMessage());
            }
        });



    }

    /**
     * For each completed request exactly one of these two methods is called.
     */
    public interface DeleteUserCallBackListener {
        void onDeleteUserSuccess(String success);
        void onDeleteUserError(String mensaje);
    }
}
