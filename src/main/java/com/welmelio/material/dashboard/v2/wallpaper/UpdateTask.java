/*
 * Works in two steps. doInBackground builds a plain-text report of the app version, device maker
 * and model, and Android release. onPostExecute, on the main thread, puts that report into a send
 * intent addressed to the designer_email string and starts it.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.selvetra.free.sentinels.icons.R;

/**
 * Gathers the app version and the device details off the main thread, then starts an e-mail to the
 * designer with that bug report.
 */
public class UpdateTask extends AsyncTask<Void, Void, String> {
    private Context context;

    public UpdateTask(Context context){
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params){
        // Stays empty if the package lookup fails, so the report still goes out with a blank
        // version.
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName 1.2 and versionCode 5 give "1.2 (5)".
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(AppNameUtil.getAppName(context), Log.getStackTraceString(e));
        }
        return "App version: " + version
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n\n";
    }

    @Override
    protected void onPostExecute(String report){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type limits the chooser to apps that handle e-mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.designer_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, AppNameUtil.getAppName(context) + " " + context.getResources().getString(R.string.report_subject));
        intent.putExtra(Intent.EXTRA_TEXT, report);
        context.startActivity(intent);
    }
}
