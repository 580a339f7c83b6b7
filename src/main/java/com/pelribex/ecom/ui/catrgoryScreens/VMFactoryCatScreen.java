package com.pelribex.ecom.ui.catrgoryScreens;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelribex.ecom.data.network.Repository.CategoryMeta;

/**
 * Lets CatScreenVM be constructed with its CategoryMeta, which the default factory cannot pass.
 */
public class VMFactoryCatScreen implements ViewModelProvider.Factory {

    private final CategoryMeta movieService;

    public VMFactoryCatScreen(CategoryMeta movieService) {
        this.movieService = movieService;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Only CatScreenVM or a supertype of it is accepted. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(CatScreenVM.class)) {
            return (T) new CatScreenVM(movieService);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
