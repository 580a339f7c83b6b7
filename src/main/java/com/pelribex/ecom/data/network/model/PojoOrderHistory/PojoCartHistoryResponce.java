/*
 * Wraps an order history response whose data is a JSON object of entries keyed by string, parsed
 * on demand into PojoOrderHistory values; status, message and data come from MovieResponse.
 */
package com.pelribex.ecom.data.network.model.PojoOrderHistory;

import android.util.Log;

import com.pelribex.ecom.data.network.model.MovieResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

public class PojoCartHistoryResponce extends MovieResponse {


    private HashMap<String, PojoOrderHistory> dataMap;

    public PojoCartHistoryResponce() {
        super();
    }

    /**
     * Equal when status, message and the raw data match, consistent with hashCode; the parsed
     * dataMap plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PojoCartHistoryResponce)) return false;
        PojoCartHistoryResponce responce = (PojoCartHistoryResponce) o;
        return getStatus().equals(responce.getStatus()) && Objects.equals(getMessage(), responce.getMessage()) && Objects.equals(getData(), responce.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getStatus(), getMessage(), getData());
    }

    /**
     * Logs the JSON text, then parses it with a TypeToken for HashMap<String, PojoOrderHistory>
     * and stores the map in dataMap.
     */
    private HashMap<String, PojoOrderHistory> setDataClass(JsonObject data) {
        Log.d("devtag", "setOrderClass: " + data.toString());
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, PojoOrderHistory>>() {
        }.getType();
        dataMap = gson.fromJson(data, type);

        return this.dataMap;
    }

    /**
     * Each call parses getData() twice and returns the second map, replacing dataMap; nothing
     * caches the result.
     */
    public HashMap<String, PojoOrderHistory> getDataMap() {
        setDataClass(getData());
        return setDataClass(getData());
    }
}
