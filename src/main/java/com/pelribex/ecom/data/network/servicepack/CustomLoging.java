/*
 * Holds one log tag constant for code elsewhere to log under.
 */
package com.pelribex.ecom.data.network.servicepack;

public class CustomLoging {
    public static final String TAG_CUSTOM = "ecom_http";
}
