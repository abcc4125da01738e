package com.zenmerel.ttm.model.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic server answer. The app only checks the HTTP status and reads no field.
 */
public class DTOServerResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
}
