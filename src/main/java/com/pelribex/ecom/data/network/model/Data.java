/*
 * Gson model of one filter group. The constructor fills every field; the getters only read them
 * back.
 */
package com.pelribex.ecom.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One filter group: its id, name, type and its values, value id to label.
 */
public class Data {

    /**
     * Has no SerializedName, so Gson matches it to the JSON key "ids" by its field name.
     */
    private String ids;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Maps each value id to its label, so a checked value can be reported by id while its label is
     * shown.
     */
    @SerializedName("values")
    @Expose
    private Map<String, String> values;

    public Data(String ids, String name, String type, Map<String, String> values) {
        this.ids = ids;
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public String getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
