/*
 * Downloads one wallpaper on a background thread into a Pictures subfolder named after the app,
 * behind a horizontal progress dialog on the UI thread. onPreExecute resolves the folder into the
 * owning WallpaperDownloader and fixes the target name. doInBackground writes the file, and
 * onProgressUpdate turns percentages into kilobyte text. onPostExecute either applies the
 * wallpaper through the owner or shows a toast and asks for a media scan. The owner's directory
 * and applyWhenDone fields are shared state read and written here, and a successful result stores
 * the directory in the dashboard preferences.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.widget.Toast;

import com.alertdialogpro.ProgressDialogPro;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a wallpaper into the app's Pictures folder behind a progress dialog.
 */
class DownloadTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Supplies the context and receives the resolved directory; its applyWhenDone flag decides
     * what happens after success.
     */
    final WallpaperDownloader owner;
    final String fileName;
    final String url;

    /**
     * Byte count reported by the server, or -1 when unknown; it is written on the background
     * thread and read when progress is formatted.
     */
    int contentLength;
    File targetFile;
    /**
     * True when the target was already present, so the finish step skips the media scan.
     */
    boolean alreadyExists;
    boolean directoryCreated = true;
    ProgressDialogPro progressDialog;

    DownloadTask(WallpaperDownloader owner, String fileName, String url){
        super();
        this.owner = owner;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    protected void onPreExecute(){
        // Built on the UI thread before any background work; the user can't cancel it, so it stays
        // until onDownloadFinished dismisses it.
        progressDialog = new ProgressDialogPro(owner.context);
        progressDialog.setMessage(owner.context.getResources().getString(R.string.wallpaper_downloading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        // Blank until the first progress update replaces it with kilobyte text.
        progressDialog.setProgressNumberFormat("");
        progressDialog.setProgressStyle(ProgressDialogPro.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(ResourcesCompat.getDrawable(owner.context.getResources(), R.drawable.progress_horizontal, null));
        progressDialog.show();

        //resolving the target directory
        try{
            owner.directory = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + owner.context.getResources().getString(R.string.app_name));
        }catch (Exception e){
            //fall back to the internal files directory
            owner.directory = new File(owner.context.getFilesDir().toString() + "/Pictures/" + owner.context.getResources().getString(R.string.app_name));
        }
        // The target is the name plus ".jpg", the same pattern WallpaperLoader checks through
        // hasWallpaperFile.
        targetFile = new File(owner.directory.toString() + "/" + fileName + ".jpg");
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params){
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Boolean result){
        onDownloadFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values){
        updateProgress(values[0]);
    }

    protected Boolean downloadFile(String... params){
        try {
            if (!owner.directory.exists()) {
                // Creates the folder and any missing parents before the existence check below.
                directoryCreated = owner.directory.mkdirs();
            }

            // An existing file counts as success without re-downloading; only a whole download
            // takes this name.
            if(targetFile.exists()){
                alreadyExists = true;
                return true;
            }else {

                //tries to download file
                URL url = new URL(this.url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds; a timeout throws, is caught below and returns
                // false.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength() is -1 when the length is unknown; no progress is shown
                    // then.
                    contentLength = urlConnection.getContentLength();
                    // The body is read through a second connection from url.openStream(), not from
                    // the one that returned 200. It is written to a ".part" file that is renamed
                    // only once the whole body has arrived.
                    File partFile = new File(targetFile + ".part");
                    long total = 0;
                    try (InputStream inputStream = new BufferedInputStream(url.openStream());
                         OutputStream outputStream = new FileOutputStream(partFile)) {
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = inputStream.read(data)) != -1) {
                            total += count;
                            if (contentLength > 0) {
                                // Multiplies before dividing in long arithmetic, so 512,000 of
                                // 2,048,000 bytes gives 25 without int overflow on large files.
                                publishProgress((int) ((total * 100) / contentLength));
                            }
                            outputStream.write(data, 0, count);
                        }

                        outputStream.flush();
                    }
                    // With a known length, a body shorter or longer than announced returns false
                    // before the rename, so the .jpg name stays free; an unknown length of -1
                    // skips this check.
                    if (contentLength >= 0 && total != contentLength) {
                        return false;
                    }
                    alreadyExists = false;
                    // The renameTo result becomes the task result, so a failed rename reports a
                    // failed download.
                    return partFile.renameTo(targetFile);
                } else {
                    return false;
                }
            }
        }catch (Exception e){
            Log.d(AppNameUtil.getAppName(owner.context), Log.getStackTraceString(e));
            return false;
        }
    }

    protected void onDownloadFinished(Boolean result){
        try{
            // Dismissed in its own try, so a dialog error still lets the result be handled below.
            progressDialog.dismiss();
            progressDialog = null;
        }catch (Exception e){
            Log.d(AppNameUtil.getAppName(owner.context), Log.getStackTraceString(e));
        }
        try {
            if (result) {
                if (owner.applyWhenDone) {
                    // Cleared before applying, so a later plain download from the same owner
                    // doesn't also apply.
                    owner.applyWhenDone = false;
                    owner.applyWallpaper(targetFile.toString());
                } else {
                    if (alreadyExists) {
                        // A file that already existed shows the downloaded message and is not
                        // rescanned.
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.wallpaper_downloaded), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.wallpaper_downloaded), Toast.LENGTH_SHORT).show();
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        owner.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
                    }
                }
                //remember the wallpaper directory
                MaterialDashboard.preferences.setWallDirectory(owner.directory.toString());
            } else {
                Toast.makeText(owner.context, owner.context.getResources().getString(R.string.wallpaper_download_failed), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.d(AppNameUtil.getAppName(owner.context), Log.getStackTraceString(e));
        }
        super.onPostExecute(result);
    }

    protected void updateProgress(Integer... progress){
        progressDialog.setProgress(progress[0]);
        // Integer division truncates, so 2,050,000 bytes shows as 2001 KB.
        int dimension = contentLength/1024;
        // Shows downloaded KB from the percentage, for example 50% of 2,048,000 bytes gives 1000
        // KB, then the total. Progress is only published when the length is known.
        progressDialog.setProgressNumberFormat((long) progress[0]*contentLength/1024/100 + " KB/" + dimension + " KB");
        super.onProgressUpdate(progress);
    }
}
