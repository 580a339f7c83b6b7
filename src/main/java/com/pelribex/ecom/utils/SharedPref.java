/*
 * Saves and reads key-value pairs in the private preferences file "emp_dat", opened through
 * MainApp's context, so every method here shares one store. Each writer puts all its entries into
 * one editor and saves them with apply, which updates memory at once and writes to disk in the
 * background. Each reader returns a fixed default when the key is missing.
 */
package com.pelribex.ecom.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.util.Log;

import com.pelribex.ecom.MainApp;

import java.util.HashMap;
import java.util.Map;

public class SharedPref {
    private static final String OBJ_NOT_FOUND = "0";


    //create shared pref for String
    public static void sharedPrefrance(HashMap<String, String> map) {
        Log.d("alex", "sharre");
        SharedPreferences sharedPreferences = MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Under the SharedPreferences editor rules, a null String value removes the key rather
            // than storing null.
            edit.putString(entry.getKey(), entry.getValue());
        }
        edit.apply();
    }

    //create shared pref for Float
    public static void sharedPrefranceFloat(HashMap<String, Float> map) {
        Log.d("alex", "sharre");
        SharedPreferences sharedPreferences = MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        for (Map.Entry<String, Float> entry : map.entrySet()) {
            // Each Float is unboxed here, so a null value throws before apply runs and nothing
            // from the map is saved.
            edit.putFloat(entry.getKey(), entry.getValue());
        }
        edit.apply();
    }

    //shared pref for Boolean
    public static void sharedPrefranceBool(boolean b, String key) {
        Log.d("alex", "sharre");
        SharedPreferences sharedPreferences = MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, b);
        edit.apply();
    }

    //get shared pref for String
    public static String getDataShared(String key) {
        return MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE)
                .getString(key, OBJ_NOT_FOUND);
    }

    //get shared pref for Float
    public static Float getDataSharedFloat(String key) {
        return MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE)
                .getFloat(key, -1);
    }

    //get shared pref for String
    public static String getDataSharedStr(String key) {
        return MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE)
                .getString(key, OBJ_NOT_FOUND);
    }

    //get shared pref for boolean
    public static Boolean getDataSharedBool(String key) {
        return MainApp.getContext()
                .getSharedPreferences("emp_dat", MODE_PRIVATE)
                .getBoolean(key, false);
    }




}
