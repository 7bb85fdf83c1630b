package com.licenses.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the small licence-list dialog library, which can't be had under this name. It lists
 * the app's string array "licenses", one library and its licence an entry.
 */
public class LicenseListDialog extends DialogFragment {
    public static void show(FragmentManager fragmentManager) {
        new LicenseListDialog().show(fragmentManager, "licenses");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        int licenses = context.getResources().getIdentifier("licenses", "array", context.getPackageName());
        return new AlertDialog.Builder(context)
                .setTitle("Open-source licences")
                .setItems(context.getResources().getStringArray(licenses), null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
