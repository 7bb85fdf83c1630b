/*
 * Works on FragmentRequest's state. In the background it clears downloadedPaths, saves each
 * selected app's icon through the fragment, collects the e-mail text and zips every path in
 * downloadedPaths into the cache folder. On the main thread it shares the zip by e-mail to the
 * designer, marks the selected apps as requested, unselects all items, clears the selection and
 * refreshes the static adapter. Entries in selectedPositions must index requestedItems.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.welmelio.material.dashboard.v2.items.RequestItem;
import com.welmelio.material.dashboard.v2.wallpaper.AppNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends the selected apps to the designer: their icons zipped in the cache folder, attached to an
 * e-mail whose text names each app and its component.
 */
class RequestSubmitTask extends AsyncTask<Void, Void, File> {
    private final FragmentRequest fragment;
    /**
     * Filled on the worker thread and read only in onPostExecute, which runs after doInBackground
     * returns.
     */
    private final StringBuilder text = new StringBuilder();

    RequestSubmitTask(FragmentRequest fragment) {
        this.fragment = fragment;
    }

    @Override
    protected File doInBackground(Void... params) {
        // Clearing first keeps icons saved for an earlier submission out of this zip.
        fragment.downloadedPaths.clear();
        for (int position : fragment.selectedPositions) {
            RequestItem app = fragment.requestedItems.get(position);
            fragment.saveBitmap(fragment.toBitmap(app.getIcon()), app.getName());
            // Each app adds its name, its component on the next line and then a blank line.
            text.append(app.getName()).append('\n').append(app.getComponent()).append("\n\n");
        }
        // The fixed name means each submission overwrites the previous zip.
        File zip = new File(fragment.cacheDir, "icon_request.zip");
        // Files are copied in 4096-byte chunks. read returns -1 at the end and may fill less than
        // the buffer, so only count bytes are written.
        byte[] buffer = new byte[4096];
        // try-with-resources closes the zip stream, which finishes the archive, and closes each
        // input file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String path : fragment.downloadedPaths) {
                File icon = new File(path);
                out.putNextEntry(new ZipEntry(icon.getName()));
                try (InputStream in = new FileInputStream(icon)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            // A failure is logged with the app's name as the tag, and the zip file is still
            // returned for sending.
            Log.d(AppNameUtil.getAppName(fragment.getActivity()), Log.getStackTraceString(e));
        }
        return zip;
    }

    @Override
    protected void onPostExecute(File zip) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.getString(R.string.designer_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, AppNameUtil.getAppName(fragment.getActivity()) + " " + fragment.getString(R.string.iconrequest));
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The authority is the package name plus ".files", which must match this app's
        // FileProvider. The URI lets the mail app read the cache file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".files", zip));
        // Without this grant the receiving app could not open the attached URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(intent);

        // Apps are marked as requested once the intent is started, whether or not the mail is
        // actually sent.
        for (int position : fragment.selectedPositions) {
            RequestItem app = fragment.requestedItems.get(position);
            app.setRequested(true);
            MaterialDashboard.preferences.setAppRequested(app.getComponent());
        }
        for (RequestItem app : fragment.requestedItems) {
            app.setSelected(false);
        }
        fragment.selectedPositions.clear();
        // Refreshing the static adapter redraws every row with its checkbox cleared.
        FragmentRequest.requestAdapter.notifyDataSetChanged();
        // One submission uses up premium request mode.
        if (MaterialDashboard.preferences.isPremiumRequest()) {
            MaterialDashboard.preferences.setPremiumRequest(false);
        }
    }
}
