package com.zenmerel.ttm.model.DTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTOLikeResponse {

    /**
     * "liked" or "unliked" (Constants.LIKED and Constants.NOT_LIKED).
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The song's new like count, as text.
     */
    @SerializedName("likes")
    @Expose
    private String likes;

    public String getStatus() {
        return status;
    }

    public String getLikes() {
        return likes;
    }
}
