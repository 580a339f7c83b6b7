/*
 * Gson model of one product image. Gson fills it from the JSON keys id, url and thumbnail, the
 * constructor lets code build one directly, and the getters only read the fields back.
 */
package com.pelribex.ecom.data.network.model.FormResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One media entry of a product: its id, full image url and thumbnail url.
 */
public class Media {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public Media(String id, String url, String thumbnail) {
        this.id = id;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
