/*
 * Base for data-bound fragments: onCreateView inflates the subclass's layout, binds the subclass's
 * view model into it and passes the binding to setNavigationMenuItemId before returning the root
 * view. Subclasses supply the layout id, the view model and the binding variable id. The binding
 * stays stored for getViewDataBinding.
 */
package com.pelribex.ecom.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel> extends Fragment {
    private T mViewDataBinding;
    private V mViewModel;
    private ProgressDialog mProgressDialog;

    /**
     * Called with each freshly inflated binding once its variables are bound, so it can read bound
     * values.
     */
    public abstract void setNavigationMenuItemId(ViewDataBinding binding);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return performDataBinding(inflater, container, savedInstanceState).getRoot();
    }


    private ViewDataBinding performDataBinding(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false);
        // The view model is requested once per fragment instance, and a recreated view reuses the
        // one already held.
        mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        mViewDataBinding.setVariable(getBindingVariable(), mViewModel);
        // Applies the bindings at once so the views show view model values before
        // setNavigationMenuItemId runs.
        mViewDataBinding.executePendingBindings();
        setNavigationMenuItemId(mViewDataBinding);
        return mViewDataBinding;
    }

    public abstract int getLayoutId();

    public abstract V getViewModel();

    /**
     * Must be the generated BR id of the layout variable that receives the view model, or
     * setVariable binds nothing.
     */
    public abstract int getBindingVariable();

    /**
     * Null until onCreateView has run for this fragment.
     */
    public T getViewDataBinding() {
        return mViewDataBinding;
    }
}
