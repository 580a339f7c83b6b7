package com.pelribex.ecom.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity whose subclasses build their own view model.
 */
public abstract class BaseActivity<V extends BaseViewModel> extends AppCompatActivity {

    protected abstract V createViewModel();

    /**
     * The screen's view model; the provider in createViewModel hands back the same instance.
     */
    protected V getViewModel() {
        return createViewModel();
    }
}
