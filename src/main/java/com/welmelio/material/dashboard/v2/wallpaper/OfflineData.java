/*
 * Reads the bundled wallpaper JSON from a raw resource into memory and parses it into a
 * JSONObject. The stored context supplies the resources on each getJson call.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;

import com.selvetra.free.sentinels.icons.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * The wallpaper list bundled with the app (raw/offline_wallpapers), in the server's format.
 */
public class OfflineData {
    private Context context;

    public OfflineData(Context context){
        this.context = context;
    }

    public JSONObject getJson() throws IOException, JSONException {
        InputStream inputStream = context.getResources().openRawResource(R.raw.offline_wallpapers);
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // Copies in 1 KB chunks until read returns -1. It writes only the count bytes actually
        // read, so a short last chunk adds no stale data.
        while ((count = inputStream.read(buffer)) != -1) {
            json.write(buffer, 0, count);
        }
        inputStream.close();
        return new JSONObject(json.toString("UTF-8"));
    }
}
