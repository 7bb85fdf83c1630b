package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;
import android.widget.Toast;

import com.licensing.server.LicenseServer;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

/**
 * The licence check that unlocks the Request and Wallpapers pages.
 */
public class AccessChecker {

    /**
     * When not yet unlocked, asks the licence server and stores its answer.
     */
    public static void check(Context context, boolean unlocked){
        if(!unlocked){
            boolean licensed = LicenseServer.isLicensed(context);
            MaterialDashboard.preferences.setEnableFeatures(licensed);
            if(!licensed){
                Toast.makeText(context, context.getResources().getString(R.string.license_refused), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isUnlocked(Context context){
        return MaterialDashboard.preferences.isEnableFeatures();
    }
}
