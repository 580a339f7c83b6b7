/*
 * Two ways to show a spinner that cannot be cancelled: ProgressDialogSpin is a DialogFragment that
 * inflates the dia_only_progress layout with no title bar, while DialogsUtils builds a framework
 * ProgressDialog, shows it at once and returns it.
 */
package com.pelribex.ecom.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.pelribex.ecom.R;

public class ProgressDialogSpin extends DialogFragment {



    public static ProgressDialogSpin getProgressDialog() {
        return new ProgressDialogSpin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With cancelling off, neither back nor an outside tap closes the dialog, so the caller
        // must dismiss it when the work ends.
        setCancelable(false);
        View layoutView = inflater.inflate(R.layout.dia_only_progress,
                container);

        // requestFeature only works before the dialog's content is set, and the fragment sets that
        // content after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return layoutView;
    }

    public static class DialogsUtils{
//create show progress dialog which can be used anywhere in the project.
        public static ProgressDialog showProgressDialog(Context context, String message){
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The dialog is already showing; it is returned so the caller can dismiss it.
            return progressDialog;

        }
    }

}
