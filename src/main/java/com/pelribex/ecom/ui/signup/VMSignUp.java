/*
 * Wraps SignupRepo for the signup and login screens: each method passes its JSON string straight
 * to the repository and returns the LiveData the repository gives back, which the screens then
 * observe.
 */
package com.pelribex.ecom.ui.signup;

import androidx.lifecycle.MutableLiveData;

import com.pelribex.ecom.data.network.Repository.SignupRepo;
import com.pelribex.ecom.data.network.model.MovieResponse;
import com.pelribex.ecom.ui.base.BaseViewModel;
import com.google.gson.JsonObject;

public class VMSignUp extends BaseViewModel {
    private SignupRepo signupRepo;

    public VMSignUp(SignupRepo signupRepo) {
        this.signupRepo = signupRepo;
    }

    /**
     * Returns the raw JSON object, from which SignUp reads "id" without checking any status.
     */
    public MutableLiveData<JsonObject> makeSignUp(String dataUp) {
        return signupRepo.data(dataUp);
    }

    /**
     * Returns a response carrying a status code, which Login switches on before reading its data.
     */
    public MutableLiveData<MovieResponse> makeLogin(String dataUp) {
        return signupRepo.login(dataUp);
    }


}
