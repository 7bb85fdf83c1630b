/*
 * Shows the changelog as a list dialog. show() adds a new instance under the "changelog" tag. The
 * fragment manager then calls onCreateDialog, which builds an AlertDialog whose rows are the
 * changelog string array, with a close button.
 */
package com.welmelio.material.dashboard.v2.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.selvetra.free.sentinels.icons.R;

/**
 * The changes of this version, from R.array.changelog.
 */
public class ChangelogDialog extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        new ChangelogDialog().show(fragmentManager, "changelog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.changelog)
                .setItems(getResources().getStringArray(R.array.changelog), null)
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
