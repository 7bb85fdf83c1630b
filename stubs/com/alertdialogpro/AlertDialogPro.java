package com.alertdialogpro;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the dialog library's alert dialog, which can't be had here: its builder is the
 * support AlertDialog's.
 */
public class AlertDialogPro {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
