/*
 * Sets an image from the host's source as the device wallpaper in the background, while a spinner
 * that cannot be cancelled is shown. onPreExecute runs first on the UI thread, showing the dialog
 * and fetching the WallpaperManager. doInBackground then decodes the image at screen size through
 * host.decodeSampledBitmap, retrying once after a GC, and hands the result to the manager.
 * onPostExecute dismisses the dialog and shows a success or failure toast. The steps share state
 * through fields set in onPreExecute and read later.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.app.WallpaperManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alertdialogpro.ProgressDialogPro;
import com.selvetra.free.sentinels.icons.R;

class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {

    /**
     * The image location passed to decodeSampledBitmap, fixed at construction.
     */
    final String source;
    /**
     * Supplies the Context for resources, the dialog and the toasts, and also the bitmap decoder.
     */
    final WallpaperDownloader host;

    private ProgressDialogPro progressDialog;
    WallpaperManager wallpaperManager;
    int screenSize;

    SetWallpaperTask(WallpaperDownloader host, String source) {
        super();
        this.host = host;
        this.source = source;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs off the UI thread; the Boolean it returns is what onPostExecute receives.
        return applyWallpaper(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {

        //Show the progress dialog
        progressDialog = new ProgressDialogPro(host.context);
        progressDialog.setMessage(host.context.getResources().getString(R.string.wallpaper_applying));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialogPro.STYLE_SPINNER);
        progressDialog.show();

        // Fetched here, before doInBackground starts, so applyWallpaper can use it from the worker
        // thread.
        wallpaperManager = WallpaperManager.getInstance(host.context);

        DisplayMetrics metrics = host.context.getResources().getDisplayMetrics();
        int orientation = host.context.getResources().getConfiguration().orientation;

        // Keeps the height in portrait and the width otherwise. applyWallpaper never reads
        // screenSize.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = metrics.heightPixels;
        } else {
            screenSize = metrics.widthPixels;
        }
        super.onPreExecute();
    }

    protected Boolean applyWallpaper(String... urls) {

        Boolean success = false;
        DisplayMetrics metrics = host.context.getResources().getDisplayMetrics();
        // Both sizes follow the current orientation; for example, a 1080x1920 portrait screen
        // requests a 1080 by 1920 decode.
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        Bitmap bitmap = null;
        //
        // Attempt 1: decode the bitmap
        // Attempt 2: decode the bitmap again after calling the GC
        //
        try {
            bitmap = host.decodeSampledBitmap(source, screenWidth, screenHeight);
        } catch (Exception | OutOfMemoryError exception) {
            try {
                // Requests a collection before the single retry; a second failure of either kind
                // returns false.
                System.gc();
                bitmap = host.decodeSampledBitmap(source, screenWidth, screenHeight);
            } catch (Exception | OutOfMemoryError failedException) {
                Log.d(AppNameUtil.getAppName(host.context),
                        Log.getStackTraceString(failedException));
                return false;
            }
        }

        // A null decode result counts as failure, and the wallpaper is left untouched.
        if (bitmap != null) {
            try {
                wallpaperManager.setBitmap(bitmap);
                // Offset steps of 1.0 in both directions and desired dimensions equal to the
                // screen are set only after the bitmap has been accepted.
                wallpaperManager.setWallpaperOffsetSteps(1.0F, 1.0F);
                wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);

                // Recycled once the manager has it; a failure here is only logged, and the result
                // stays true.
                try { bitmap.recycle(); } catch (Exception e) {
                    Log.d(AppNameUtil.getAppName(host.context), Log.getStackTraceString(e));
                }

                success = true;
            } catch (Exception e) {
                Log.d(AppNameUtil.getAppName(host.context), Log.getStackTraceString(e));
                success = false;
            }
        } else {
            success = false;
        }

        return success;
    }

    protected void showResult(Boolean success) {

        // Dismissal errors are logged, so the toast is still shown.
        try {
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
            Log.d(AppNameUtil.getAppName(host.context), Log.getStackTraceString(e));
        }

        if (success) {
            Toast.makeText(host.context, host.context.getResources()
                    .getString(R.string.wallpaper_applied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(host.context, host.context.getResources()
                    .getString(R.string.wallpaper_apply_failed), Toast.LENGTH_SHORT).show();
        }

        // showResult is called from onPostExecute, so this reaches AsyncTask's own onPostExecute.
        super.onPostExecute(success);
    }
}
