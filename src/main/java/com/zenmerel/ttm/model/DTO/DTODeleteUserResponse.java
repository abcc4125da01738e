/*
 * Gson model of a delete-user answer whose boxed success flag is null when absent.
 */
package com.zenmerel.ttm.model.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTODeleteUserResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
