/*
 * Starts wallpaper downloads, hands finished files to SetWallpaperTask and decodes large images at
 * reduced size. downloadAndApply sets a flag that DownloadTask reads after success to call
 * applyWallpaper, and DownloadTask stores the resolved folder in directory.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class WallpaperDownloader {
    Context context;
    File directory;
    boolean applyWhenDone;

    public WallpaperDownloader(Context context){
        this.context = context;
    }

    public void downloadWallpaper(String url, String name){
        new DownloadTask(this, name, url).execute(url);
    }

    public void downloadAndApply(String url, String name){
        applyWhenDone = true;
        downloadWallpaper(url, name);
    }

    public void applyWallpaper(String image){
        new SetWallpaperTask(this, image).execute();
    }

    /**
     * Decodes twice: first only the bounds to read the image size, then the pixels with the chosen
     * power-of-two sample size.
     */
    public Bitmap decodeSampledBitmap(String fileName, int reqWidth, int reqHeight){
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, opt);

        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

        opt.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(fileName, opt);
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it stay above the request.
     * For 4000x3000 against 1000x750 the halves are 2000 and 1500; size 2 passes, then 2000/2=1000
     * isn't above 1000, so 2 is returned and the decode is 2000x1500.
     */
    public int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight){
        final int height = opt.outHeight;
        final int width = opt.outWidth;
        int sampleSize = 1;


        if(height > reqHeight || width > reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth){
                sampleSize *= 2;
            }
        }

        return sampleSize;

    }

}
