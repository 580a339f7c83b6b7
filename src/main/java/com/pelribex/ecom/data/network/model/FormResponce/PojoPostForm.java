package com.pelribex.ecom.data.network.model.FormResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a form post: a status and the stored entry.
 */
public class PojoPostForm {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("result")
    @Expose
    private Result result;

    public Integer getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }
}
