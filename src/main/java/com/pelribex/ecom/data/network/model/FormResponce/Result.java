/*
 * Holds one result entry of a form response: a child id and a datetime, which Gson fills from the
 * JSON keys child_id and datetime and keeps as raw strings.
 */
package com.pelribex.ecom.data.network.model.FormResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("child_id")
    @Expose
    private String childId;
    @SerializedName("datetime")
    @Expose
    private String datetime;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

}
