package com.pelribex.ecom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelribex.ecom.ui.base.BaseViewModel;

/**
 * Base activity that sets a data-binding layout as content and binds the view model from
 * getViewModel to the layout variable given by getBindingVariable, as BaseFragment does.
 */
public abstract class BaseActivityUp<T extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {
    public abstract void setNavigationMenuItemId(ViewDataBinding binding);

    public abstract int getLayoutId();

    public abstract V getViewModel();

    public abstract int getBindingVariable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        T binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setVariable(getBindingVariable(), getViewModel());
        binding.executePendingBindings();
        // Subclasses receive the binding only after the view model has been bound.
        setNavigationMenuItemId(binding);
    }
}
