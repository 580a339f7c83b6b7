/*
 * Shows a Snackbar on the given view with a message, an action label and the given duration.
 */
package com.pelribex.ecom.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class ToolsUtils {
    private ToolsUtils() {
    }

    //create a custom snack bar to display on the screen
    public static void showSnack(String msg, String ok, View view, int duration){
        Snackbar.make(view, msg, duration)
                .setAction(ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();

    }
}
