package com.alertdialogpro;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the dialog library's builder, over the support AlertDialog: a(boolean) sets
 * cancelable, a(String) the title, b(String) the message, a(String, listener) the button, b() shows.
 */
public class b {
    private final AlertDialog.Builder builder;

    public b(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public b a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b b(String message) {
        builder.setMessage(message);
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialog b() {
        return builder.show();
    }
}
