package com.pelribex.ecom.ui.signup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelribex.ecom.data.network.Repository.SignupRepo;

public class VMFactorySignUp implements ViewModelProvider.Factory {
    private final SignupRepo movieService;

    public VMFactorySignUp(SignupRepo movieService) {
        this.movieService = movieService;
    }

    /**
     * Succeeds for VMSignUp or any of its supertypes. Every other class throws.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(VMSignUp.class)) {
            // The unchecked cast holds because modelClass accepts a VMSignUp.
            return (T) new VMSignUp(movieService);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
