/*
 * Sends three user actions to the backend as single asynchronous Retrofit calls: a suggestion, a
 * request with name, music style and comment, and a rating with a comment. Each method reads the
 * LoginUtils token when it is called, builds the call on the shared ApiService and enqueues it,
 * then returns at once. The result arrives later through OnServerResponseCallBack. HTTP 200
 * reaches the success method with the parsed body. Any other status, or a transport failure,
 * reaches the error method with a text message.
 */
package com.zenmerel.ttm.repository;

import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.utils.LoginUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRespository {

    /**
     * Created once, when the class is initialized, from ApiClient's client, and reused by every
     * method here.
     */
    private static ApiService apiService = ApiClient.getClient().create(ApiService.class);


    public static void sendSuggestion(String suggestion, OnServerResponseCallBack serverResponseCallBack) {

        Call<DTOServerResponse> call = apiService.sendSuggestion(LoginUtils.getToken(), suggestion);

        call.enqueue(new Callback<DTOServerResponse>() {
            @Override
            public void onResponse(Call<DTOServerResponse> call, Response<DTOServerResponse> response) {
                // Only a status of exactly 200 counts as success, so a 201 or 204 also takes the
                // error branch. That branch sends the fixed text "Not success" and does not read
                // the server's error body.
                if (response.code() == 200) {
                    serverResponseCallBack.serverResponseOnSucces(response.body());
                } else {
                    serverResponseCallBack.serverResponseOnError("Not success");
                }
            }

            @Override
            public void onFailure(Call<DTOServerResponse> call, Throwable t) {
                // Network errors, timeouts and body conversion failures land here. The callback
                // gets the throwable's toString text (class name and message), not the throwable
                // itself.
                serverResponseCallBack.serverResponseOnError(t.toString());
            }
        });
    }

    /**
     * Same flow as sendSuggestion. The three strings go to the API exactly as given, and no empty
     * or null check is made here.
     */
    public static void sendTtmRequest(String name, String musicStyle, String comment, OnServerResponseCallBack serverResponseCallBack) {
        Call<DTOServerResponse> call = apiService.sendTtmRequest(LoginUtils.getToken(), name, musicStyle, comment);

        call.enqueue(new Callback<DTOServerResponse>() {
            @Override
            public void onResponse(Call<DTOServerResponse> call, Response<DTOServerResponse> response) {
                if (response.code() == 200) {
                    serverResponseCallBack.serverResponseOnSucces(response.body());
                } else {
                    serverResponseCallBack.serverResponseOnError("Not success");
                }
            }

            @Override
            public void onFailure(Call<DTOServerResponse> call, Throwable t) {
                serverResponseCallBack.serverResponseOnError(t.toString());
            }
        });
    }

    /**
     * Same flow again. The float rating is forwarded unchanged, with no range check in this
     * method.
     */
    public static void rateInServer(float rating, String comment, OnServerResponseCallBack serverResponseCallBack) {

        Call<DTOServerResponse> call = apiService.rateInServer(LoginUtils.getToken(), rating, comment);
        call.enqueue(new Callback<DTOServerResponse>() {
            @Override
            public void onResponse(Call<DTOServerResponse> call, Response<DTOServerResponse> response) {
                if (response.code() == 200) {
                    serverResponseCallBack.serverResponseOnSucces(response.body());
                } else {
                    serverResponseCallBack.serverResponseOnError("Not success");
                }
            }

            @Override
            public void onFailure(Call<DTOServerResponse> call, Throwable t) {
                serverResponseCallBack.serverResponseOnError(t.toString());
            }
        });
    }
}
