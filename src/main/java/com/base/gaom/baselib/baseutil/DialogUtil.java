/*
 * Builds and shows one-button AlertDialogs and returns them so the caller can dismiss them later;
 * the two forms differ in whether the button closes the dialog.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * One-button dialogs.
 */
public class DialogUtil {

    /**
     * The button runs listener and leaves the dialog open; the caller dismisses it.
     */
    public static AlertDialog show1BtnForListener(Context context, String title, String msg, String btnText, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnText, null)
                .create();
        dialog.show();
        // getButton returns the button only once the dialog is shown; replacing its click listener
        // keeps the dialog from closing itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
        return dialog;
    }

    public static AlertDialog show1Btn(Context context, String msg, String btnText, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(btnText, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
