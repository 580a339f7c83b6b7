/*
 * Gson model of one cart line as the server sends it. Quantity and price arrive as strings, so any
 * arithmetic on them needs parsing first.
 */
package com.pelribex.ecom.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the cart.
 */
public class ModelCartProduct {

    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text, for example "2"; callers parse it before using it as a number.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("price")
    @Expose
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }
}
