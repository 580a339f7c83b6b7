/*
 * Registration screen that collects name, email, password and address, sends them through VMSignUp
 * and moves to the category screen when an id comes back. The view model is built through
 * VMFactorySignUp with the signup service from DataManager. A watcher on the confirm field shows a
 * mismatch error while the user types, and the submit handler checks the match again before
 * sending. On a response the returned id is saved as the API token, the same way Login does.
 */
package com.pelribex.ecom.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.pelribex.ecom.R;
import com.pelribex.ecom.data.DataManager;
import com.pelribex.ecom.data.network.model.PojoSignup;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.databinding.ActivitySignUpBinding;
import com.pelribex.ecom.ui.base.BaseActivity;
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen;
import com.pelribex.ecom.utils.SharedPref;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Registration screen. The submit and login-link listeners are attached in onCreate and again
 * from the confirm-password watcher.
 */
public class SignUp extends BaseActivity<VMSignUp> {
    /**
     * Key under which both this screen and Login save the entered email.
     */
    public static final String SIGNUP_MOB = "singup_mob";
    private ActivitySignUpBinding mBinding;
    private VMSignUp signUpVm;

    @Override
    protected VMSignUp createViewModel() {
        VMFactorySignUp factorySignUp = new VMFactorySignUp(DataManager.getInstance().getSignupService());
        return ViewModelProviders.of(this, factorySignUp).get(VMSignUp.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        //create the viewModel
        signUpVm = createViewModel();
        //on change listen to compare passwords
        mBinding.etcnfPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //match password
                String pass = mBinding.etPassword.getText().toString();
                String cnfPass = mBinding.etcnfPassword.getText().toString();
                // The error only appears once both fields have the same length: with password
                // "abc", typing "ab" shows nothing, "abd" shows the error and "abc" goes to the
                // else branch.
                if (pass.length() == cnfPass.length() && !pass.equals(cnfPass)) {
                    mBinding.etcnfPassword.setError(getResources().getString(R.string.passwordNot));
                } else {
                    // Each call replaces the previous click listeners.
                    getData();
                }

            }
        });
        // Attaches the listeners once before any typing happens, so submit works even if the
        // confirm field never changes.
        getData();

    }

    /**
     * The submit listener below always rechecks the match, so re-attaching it from the watcher
     * never skips validation.
     */
    void getData() {
        mBinding.btnSignUp.setOnClickListener(v -> {
            String password = mBinding.etPassword.getText().toString();
            // Nothing is sent until the confirmation matches the password.
            if (!password.equals(mBinding.etcnfPassword.getText().toString())) {
                mBinding.etcnfPassword.setError(getResources().getString(R.string.passwordNot));
                return;
            }
            mBinding.addressLookingUp.show();
            String userName = mBinding.etName.getText().toString();
            String email = mBinding.etEmail.getText().toString();
            String address = mBinding.address.getText().toString();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(SIGNUP_MOB, email);
            SharedPref.sharedPrefrance(hashMap);
            // The third PojoSignup position is left null; name, email, password and address fill
            // the others.
            String signUpJson = new Gson().toJson(new PojoSignup(userName, email, null, password, address));
            Log.d("EcomDebug", "getData: signup request prepared");

            /*makeSignup*/
            signUpVm.makeSignUp(signUpJson).observe(this, object -> {
                // No status is checked here: the observer reads "id" directly, and a response
                // without it throws NullPointerException.
                String id = object.get("id").getAsString();
                Log.d("EcomDebug", "signup id received");
                HashMap<String, String> tokenMap = new HashMap<>();
                tokenMap.put(ApiClient.KEY_TOKEN, id);
                SharedPref.sharedPrefrance(tokenMap);
                startActivity(new Intent(this, CatScreen.class));
                // Finishing keeps the signup screen off the back stack once the user is in.
                finish();
            });

        });
        // Replaces this screen with Login rather than stacking on top of it.
        mBinding.directLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUp.this, Login.class));
                finish();

            }
        });
    }

}
