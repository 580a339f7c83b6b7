/*
 * Holds the body of a product listing query (category ids, page, filter and sort) and serializes
 * it to JSON with Gson for a chosen page.
 */
package com.pelribex.ecom.data.network.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryParam {

    @SerializedName("catids")
    @Expose
    private List<String> catids = null;
    @SerializedName("pg")
    @Expose
    private Integer pg;
    @SerializedName("filter")
    @Expose
    private JsonElement filter;
    @SerializedName("sort")
    @Expose
    private Integer sort;

    public QueryParam(List<String> catids, Integer pg, JsonElement filter, Integer sort) {
        super();
        this.catids = catids;
        this.pg = pg;
        this.filter = filter;
        this.sort = sort;
    }

    public List<String> getCatids() {
        return catids;
    }

    public void setCatids(List<String> catids) {
        this.catids = catids;
    }

    public Integer getPg() {
        return pg;
    }

    public void setPg(Integer pg) {
        this.pg = pg;
    }

    public JsonElement getFilter() {
        return filter;
    }

    public void setFilter(JsonElement filter) {
        this.filter = filter;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * This query as JSON with another page number; the query itself keeps its own page.
     */
    public String toJson(Integer page) {
        // Gson turns every non-null field into a property under its SerializedName key, with the
        // filter element nested as is.
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        // addProperty replaces the existing pg key, so a query built with pg 1 serializes with pg
        // 3 for toJson(3).
        json.addProperty("pg", page);
        return json.toString();
    }

    @Override
    public String toString() {

        return "QueryParam{" +
                "filter=" + filter +
                "sort=" + sort +
                "catids=" + catids +
                ", pg=" + pg +
                '}';
    }
}
