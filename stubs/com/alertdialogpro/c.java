package com.alertdialogpro;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the dialog library's progress dialog, over Android's own ProgressDialog.
 */
public class c extends ProgressDialog {
    public c(Context context) {
        super(context);
    }

    public void a(boolean indeterminate) {
        setIndeterminate(indeterminate);
    }

    public void c(int max) {
        setMax(max);
    }

    public void a(String numberFormat) {
        setProgressNumberFormat(numberFormat);
    }

    public void f(int style) {
        setProgressStyle(style);
    }

    public void a(Drawable progressDrawable) {
        setProgressDrawable(progressDrawable);
    }

    public void a(int progress) {
        setProgress(progress);
    }
}
