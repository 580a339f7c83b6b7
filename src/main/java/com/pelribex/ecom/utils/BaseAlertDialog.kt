/*
 * Builds and shows dialogs and snackbars on a given View, whose context inflates the layouts and
 * creates the dialog.
 */
package com.pelribex.ecom.utils

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

class BaseAlertDialog(var context: View) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        TODO("not implemented")
    }

    fun imageDialogBox(viewId: Int): AlertDialog {
        val builder = AlertDialog.Builder(context.context)

        val container: ViewGroup? = context.findViewById(viewId)
        // attachToRoot is false, so setView does the attaching; the container only supplies layout
        // params and may be null.
        val dialog: View = LayoutInflater.from(context.context).inflate(viewId,container,false)

        builder.setView(dialog)

        val alertDialog =  builder.create()

        alertDialog.show()

        return alertDialog
    }

    fun showSnack(msg: String?, title: String?, view: View){
        // msg must be non-null, or !! throws; the action does nothing on click.
        Snackbar.make(view,msg!!, Snackbar.LENGTH_SHORT)
            .setAction(title){}
            .show()
    }
}
