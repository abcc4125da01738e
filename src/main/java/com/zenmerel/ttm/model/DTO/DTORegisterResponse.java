package com.zenmerel.ttm.model.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTORegisterResponse {

    /**
     * The session identifier, stored as the login token.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
