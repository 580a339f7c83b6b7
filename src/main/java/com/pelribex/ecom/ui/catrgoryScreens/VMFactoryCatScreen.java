/*
 * Creates the category screen's view model, handing it the category metadata service that its
 * constructor takes.
 */
package com.pelribex.ecom.ui.catrgoryScreens;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelribex.ecom.data.network.Repository.CategoryMeta;

public class VMFactoryCatScreen implements ViewModelProvider.Factory {

    private final CategoryMeta categoryMeta;

    public VMFactoryCatScreen(CategoryMeta categoryMeta) {
        this.categoryMeta = categoryMeta;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts CatScreenVM or any of its supertypes, so the unchecked cast
        // holds. Any other class is refused with an IllegalArgumentException.
        if (modelClass.isAssignableFrom(CatScreenVM.class)) {
            return (T) new CatScreenVM(categoryMeta);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
