/*
 * Common ViewModel supertype that BaseFragment binds to its layout; it holds no state.
 */
package com.pelribex.ecom.ui.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    public BaseViewModel() {
    }
}
