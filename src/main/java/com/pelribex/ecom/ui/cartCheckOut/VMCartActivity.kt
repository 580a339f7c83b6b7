/*
 * Passes the cart screen's fetch and delete requests to the repository and hands back its LiveData
 * unchanged, so the activity observes the results.
 */
package com.pelribex.ecom.ui.cartCheckOut

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelribex.ecom.data.network.Repository.CartRepository
import com.pelribex.ecom.ui.base.BaseViewModel
import com.google.gson.JsonObject

class VMCartActivity(private var categoryMeta: CartRepository?)  : BaseViewModel() {


    /**
     * Asks the repository for the cart with an empty argument, and throws if the repository is
     * null.
     */
    fun categoryResponce() : MutableLiveData<JsonObject> {
        val categoryResult: MutableLiveData<JsonObject> = categoryMeta!!.getCartData("")
        Log.d("dev","categoryResponse is $categoryResult")

        return categoryResult;

    }


    /**
     * Sends the given JSON, which holds product_id, to the repository delete call.
     */
    fun categoryDeleteResponce(product : JsonObject) : MutableLiveData<JsonObject> {
        val categoryResult: MutableLiveData<JsonObject> = categoryMeta!!.deleteCartData(product)
        Log.d("dev","categorydeleteResponse is $categoryResult")

        return categoryResult;

    }
}
