/*
 * Request body for sign-up and login. It has no getters: the constructor writes the fields, and
 * Gson alone reads them when the body is serialised.
 */
package com.pelribex.ecom.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of sign-up and login. Null fields are left out of the JSON.
 */
public class PojoSignup {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * A call that needs fewer fields passes null for the rest, and those keys then drop out of the
     * JSON.
     */
    public PojoSignup(String name, String email, String mobile, String password, String address) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.address = address;
    }
}
