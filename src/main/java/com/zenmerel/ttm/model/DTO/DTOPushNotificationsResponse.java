/*
 * Carries a push-notification reply: whether the request succeeded and whether push is active.
 * Gson maps the JSON keys "success" and "pushActive" onto the two fields. @Expose only matters if
 * the Gson instance is set to require it.
 */
package com.zenmerel.ttm.model.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTOPushNotificationsResponse {
    @SerializedName("success")
    @Expose
    boolean success;
    @SerializedName("pushActive")
    @Expose
    boolean pushActive;

    public DTOPushNotificationsResponse(boolean success, boolean pushActive) {
        this.success = success;
        this.pushActive = pushActive;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isPushActive() {
        return pushActive;
    }

    public void setPushActive(boolean pushActive) {
        this.pushActive = pushActive;
    }
}
