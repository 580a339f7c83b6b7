/*
 * Generic server reply. status and message come back as plain fields, while data stays a raw
 * JsonObject.
 */
package com.pelribex.ecom.data.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shop server's reply: a status, a message and a data object.
 */
public class MovieResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Left unparsed, so each caller turns it into its own model, as ReviewPagedDataSource does for
     * reviews.
     */
    @SerializedName("data")
    @Expose
    private JsonObject data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
