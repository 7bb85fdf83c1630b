/*
 * Reads the app's display name from its string resources for use as a log tag.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;

import com.selvetra.free.sentinels.icons.R;

public class AppNameUtil {
    public static String getAppName(Context context){
        return context.getResources().getString(R.string.app_name);
    }
}
