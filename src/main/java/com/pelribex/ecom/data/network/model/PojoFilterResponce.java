/*
 * Wraps a filter response whose data is a JSON object keyed by string, and turns that object into
 * a map of Data values on demand; status, message and data come from MovieResponse.
 */
package com.pelribex.ecom.data.network.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

public class PojoFilterResponce extends MovieResponse {
    private HashMap<String, Data> dataMap;


    public PojoFilterResponce() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PojoFilterResponce)) return false;
        PojoFilterResponce responce = (PojoFilterResponce) o;
        return getStatus().equals(responce.getStatus()) && Objects.equals(getMessage(), responce.getMessage()) && Objects.equals(getData(), responce.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getStatus(), getMessage(), getData());
    }


    /**
     * Logs the JSON text, parses data with a TypeToken for HashMap<String, Data>, and stores the
     * result in dataMap.
     */
    private HashMap<String, Data> setDataClass(JsonObject data) {
        Log.d("devtag", "setDataClass: " + data.toString());
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Data>>() {
        }.getType();
        dataMap = gson.fromJson(data, type);
        return this.dataMap;
    }

    /**
     * Parses getData() twice and returns the second result, so each call rebuilds dataMap and
     * discards any map set through setDataMap.
     */
    public HashMap<String, Data> getDataMap() {
        setDataClass(getData());
        return setDataClass(getData());
    }

    public void setDataMap(HashMap<String, Data> dataMap) {
        this.dataMap = dataMap;
    }
}
