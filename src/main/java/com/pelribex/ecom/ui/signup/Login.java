/*
 * Login screen that sends the entered credentials and moves to the category screen on success. The
 * base activity supplies the layout and calls the two overrides that store the binding and the
 * view model; onCreate then wires both buttons. A sign-in click saves the email, serializes it
 * with the password into JSON, asks VMSignUp for a login LiveData and reacts to the response's
 * status code. On success the returned id is saved as the API token and this screen is finished.
 */
package com.pelribex.ecom.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.pelribex.ecom.BaseActivityUp;
import com.pelribex.ecom.R;
import com.pelribex.ecom.data.DataManager;
import com.pelribex.ecom.data.network.model.PojoSignup;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.databinding.ActivityLoginBinding;
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen;
import com.pelribex.ecom.utils.SharedPref;
import com.pelribex.ecom.utils.ToolsUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.HashMap;

public class Login extends BaseActivityUp<ActivityLoginBinding, VMSignUp> {
    /**
     * Assigned only in setNavigationMenuItemId; onCreate uses it right after super.onCreate, so
     * the base activity must have called that method by then.
     */
    ActivityLoginBinding activityLoginBinding;
    VMSignUp vmSignUp;

    @Override
    public void setNavigationMenuItemId(ViewDataBinding viewDataBinding) {
        activityLoginBinding = (ActivityLoginBinding) viewDataBinding;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public VMSignUp getViewModel() {
        // ViewModelProviders returns the same VMSignUp for this activity on every call, so
        // reassigning the field does not create a second view model.
        vmSignUp = createViewModel();
        return vmSignUp;
    }

    protected VMSignUp createViewModel() {
        VMFactorySignUp factorySignUp = new VMFactorySignUp(DataManager.getInstance().getSignupService());
        return ViewModelProviders.of(this, factorySignUp).get(VMSignUp.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLoginBinding.btnSignUp.setOnClickListener(v -> {
            activityLoginBinding.addressLookingUp.show();

            String email = activityLoginBinding.etEmail.getText().toString();
            String password = activityLoginBinding.etPassword.getText().toString();
            HashMap<String, String> hashMap = new HashMap<>();
            // The email is stored before the request is made, so it stays saved even when the
            // login fails.
            hashMap.put(SignUp.SIGNUP_MOB, email);
            SharedPref.sharedPrefrance(hashMap);
            // Only the email and password positions of PojoSignup are filled; the other three are
            // null.
            String loginJson = new Gson().toJson(new PojoSignup(null, email, null, password, null));
            Log.d("EcomDebug", "getData: login request prepared");


            // Every click observes a new LiveData from makeLogin, bound to this activity's
            // lifecycle, so earlier clicks' observers still stay registered.
            vmSignUp.makeLogin(loginJson).observe(this, response -> {
                int code = response.getStatus();
                activityLoginBinding.addressLookingUp.hide();
                Log.d("EcomDebug", "signup id after: " + code);
                // Only 200 and 401 are handled; any other status just hides the progress
                // indicator.
                switch (code) {
                    case 200:
                        // Gson's JsonObject.get returns null for a missing key, so a response
                        // without "id" throws NullPointerException here.
                        String id = response.getData().get("id").getAsString();
                        Log.d("EcomDebug", "signup id received");
                        HashMap<String, String> tokenMap = new HashMap<>();
                        tokenMap.put(ApiClient.KEY_TOKEN, id);
                        SharedPref.sharedPrefrance(tokenMap);
                        startActivity(new Intent(this, CatScreen.class));
                        // Finishing removes the login screen from the back stack, so going back
                        // from CatScreen does not return here.
                        finish();
                        break;
                    case 401:
                        ToolsUtils.showSnack(getResources().getString(R.string.mismatch), getResources().getString(R.string.error), activityLoginBinding.getRoot(), Snackbar.LENGTH_LONG);
                        break;
                }

            });


        });
        activityLoginBinding.directSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with SignUp rather than stacking on top of it.
                startActivity(new Intent(Login.this, SignUp.class));
                finish();
            }
        });
    }
}
