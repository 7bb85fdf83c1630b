package com.selvetra.icons.theme.sentinels.applications;

import android.app.Application;

import com.welmelio.material.dashboard.v2.wallpaper.DashboardPreferences;
import com.welmelio.material.dashboard.v2.wallpaper.OfflineData;

/**
 * Creates the one preferences object and the bundled wallpaper data that every page reads.
 */
public class MaterialDashboard extends Application {
    public static DashboardPreferences preferences;
    public static OfflineData offlineData;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new DashboardPreferences(this);
        offlineData = new OfflineData(this);
    }
}
