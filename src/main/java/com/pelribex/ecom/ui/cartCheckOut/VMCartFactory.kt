/*
 * Supplies the ViewModel provider with a VMCartActivity bound to the given cart repository.
 */
package com.pelribex.ecom.ui.cartCheckOut

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelribex.ecom.data.network.Repository.CartRepository

class VMCartFactory(var cartRepo: CartRepository) :  ViewModelProvider.Factory{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VMCartActivity::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VMCartActivity(cartRepo) as T

        }

        // Any class that VMCartActivity cannot be assigned to is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
