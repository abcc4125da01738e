/*
 * Reports the device's push notification status returned by the server, or a text error message
 * when the status request fails.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.DTO.DTOPushNotificationsResponse;

public interface OnGetPushNotificationStatusResponseCallBack {

    void onGetPushNotificationsStatusSucces(DTOPushNotificationsResponse pushNotificationsResponse);
    void onGetPushNotificationsStatusSerror(String errorMessage);
}
