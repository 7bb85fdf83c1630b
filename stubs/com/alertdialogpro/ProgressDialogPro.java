package com.alertdialogpro;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the dialog library's progress dialog, which can't be had here: Android's own
 * ProgressDialog.
 */
public class ProgressDialogPro extends ProgressDialog {
    public ProgressDialogPro(Context context) {
        super(context);
    }
}
