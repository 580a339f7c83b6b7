/*
 * Builds VMSignUp instances that all share the SignupRepo given to the constructor, so
 * ViewModelProviders can create a view model whose constructor takes an argument.
 */
package com.pelribex.ecom.ui.signup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelribex.ecom.data.network.Repository.SignupRepo;

public class VMFactorySignUp implements ViewModelProvider.Factory {
    private final SignupRepo signupRepo;

    public VMFactorySignUp(SignupRepo signupRepo) {
        this.signupRepo = signupRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Passes for VMSignUp or any supertype of it, such as ViewModel, and in every such case
        // returns a VMSignUp; any other class throws.
        if (modelClass.isAssignableFrom(VMSignUp.class)) {
            return (T) new VMSignUp(signupRepo);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
