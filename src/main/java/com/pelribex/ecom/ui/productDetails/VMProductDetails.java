/*
 * Declares no fields or methods.
 */
package com.pelribex.ecom.ui.productDetails;

public class VMProductDetails {
}
