/*
 * Builds a Wallpaper list from the bundled offline JSON when it holds any wallpapers, otherwise
 * from JSON fetched from the URL in the wallpaper_json_link resource. loadAvailableWallpaper
 * narrows the offline list to entries whose image file already exists in the stored wallpaper
 * directory. When there are no offline items, it falls back to the full loadWallpaper result. Both
 * methods log and return null when an exception occurs.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.welmelio.material.dashboard.v2.items.Wallpaper;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class WallpaperLoader {
    private Context context;

    public WallpaperLoader(Context context){
        this.context = context;
    }

    public Wallpaper loadWallpaper(){
        Wallpaper wallpaperObject = null;
        try{
            JSONObject offlineJSON = MaterialDashboard.offlineData.getJson();
            // The whole offline JSON, not just its Wallpapers array, is parsed as one Wallpaper
            // object.
            if(offlineJSON.getJSONArray("Wallpapers").length() > 0){
                wallpaperObject = LoganSquare.parse(offlineJSON.toString(), Wallpaper.class);
            }else {
                URL url = new URL(context.getResources().getString(R.string.wallpaper_json_link));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                // Any status other than 200 logs and leaves the result null.
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    try (InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream())) {
                        wallpaperObject = LoganSquare.parse(inputStream, Wallpaper.class);
                    }
                }else{
                    Log.d(AppNameUtil.getAppName(context), "Connection Error");
                }
            }
        }catch (Exception e){
            Log.d(AppNameUtil.getAppName(context), Log.getStackTraceString(e));
        }

        return wallpaperObject;
    }

    public Wallpaper loadAvailableWallpaper(){
        Wallpaper wallpaperObject = null;
        try{
            JSONObject offlineJSON = MaterialDashboard.offlineData.getJson();
            if(offlineJSON.getJSONArray("Wallpapers").length() > 0){
                wallpaperObject = LoganSquare.parse(offlineJSON.toString(), Wallpaper.class);

                //keep only the wallpapers already downloaded
                ArrayList<Integer> removeItems = new ArrayList<>();
                for(int i=0; i<wallpaperObject.wallpapers.size(); i++){
                    // Looks for the name + ".jpg" file that DownloadTask writes into the directory
                    // it saved to preferences.
                    if(MaterialDashboard.preferences.hasWallpaperFile(wallpaperObject.wallpapers.get(i).name+".jpg")){
                        //file exists
                    }else {
                        //file doesn't exists
                        removeItems.add(i);
                    }
                }


                // Indexes were collected in ascending order, so each removal shifts later items
                // left by one; subtracting the count already removed keeps them aligned. For [2,
                // 5, 7] it removes index 2, then 5-1=4, then 7-2=5.
                boolean firstTime = true;
                int offset = 1;
                for(Integer i : removeItems){
                    if(firstTime){
                        wallpaperObject.wallpapers.remove(i.intValue());
                        firstTime = false;
                    }else{
                        wallpaperObject.wallpapers.remove(i-offset);
                        offset++;
                    }
                }

            }else {
                //no offline items
                MaterialDashboard.preferences.setDownloadedWallpaper(false);
                // loadWallpaper sees the same empty offline data and fetches the remote list,
                // which is not filtered by local files.
                wallpaperObject = loadWallpaper();
            }
        }catch (Exception e){
            Log.d(AppNameUtil.getAppName(context), Log.getStackTraceString(e));
            wallpaperObject = null;
        }

        return wallpaperObject;
    }

}
