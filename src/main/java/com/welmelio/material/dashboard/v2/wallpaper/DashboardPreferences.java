/*
 * Wraps one private SharedPreferences file that holds dashboard flags, wallpaper settings and
 * icon-request counters. Each getter supplies a default when its key is unset, and each setter
 * writes asynchronously through apply(). Several defaults come from app resources, so a stored
 * value overrides the resource only after a setter has run. The wallpaper directory saved here
 * after a download is what hasWallpaperFile checks, and WallpaperLoader uses that check to filter
 * wallpapers. The update, network and version checks combine stored values with the system
 * calendar, ConnectivityManager and PackageManager.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.billing.BillingProducts;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class DashboardPreferences {
    /**
     * Every preference and resource read goes through this context, so it must stay valid for as
     * long as this object is used.
     */
    private Context context;

    public DashboardPreferences(Context context){
        this.context = context;
    }

    /**
     * Looks the file up on every call instead of caching it; all keys below live in this one
     * private file.
     */
    public SharedPreferences getPreferences(){
        return context.getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE);
    }


    public boolean isNewDashboardPreferences(){
        return getPreferences().getBoolean("newDashboardPreferences", true);
    }

    public void setNewDashboardPreferences(boolean setting){
        getPreferences().edit().putBoolean("newDashboardPreferences", setting).apply();
    }

    public boolean isFirstRun(){
        return getPreferences().getBoolean("firstRun", true);
    }

    public void setFirstRun(boolean setting){
        getPreferences().edit().putBoolean("firstRun", setting).apply();
    }

    public boolean isUserLearnedDrawer(){
        return getPreferences().getBoolean("userLearnedDrawer", false);
    }

    public void setUserLearnedDrawer(boolean setting){
        getPreferences().edit().putBoolean("userLearnedDrawer", setting).apply();
    }

    public boolean isEnableFeatures(){
        return getPreferences().getBoolean("enableFeatures", false);
    }

    public void setEnableFeatures(boolean setting){
        getPreferences().edit().putBoolean("enableFeatures", setting).apply();
    }

    public boolean isAccessCheckEnabled(){
        return context.getResources().getBoolean(R.bool.enable_access_check);
    }

    public boolean isSortByName(){
        return getPreferences().getBoolean("sortByName", true);
    }

    public void setSortByName(boolean setting){
        getPreferences().edit().putBoolean("sortByName", setting).apply();
    }

    public boolean isDarkTheme(){
        // Returns the stored choice if one exists, otherwise the resource default, so changing the
        // resource only affects users who never set the theme.
        return getPreferences().getBoolean("darkTheme", context.getResources().getBoolean(R.bool.use_dark_theme));
    }

    public void setDarkTheme(boolean setting){
        getPreferences().edit().putBoolean("darkTheme", setting).apply();
    }

    public boolean isColoredNavbar(){
        return getPreferences().getBoolean("coloredNavbar", true);
    }

    public void setColoredNavbar(boolean setting){
        getPreferences().edit().putBoolean("coloredNavbar", setting).apply();
    }

    public boolean isIconShown(){
        return getPreferences().getBoolean("iconShown", true);
    }

    public void setIconShown(boolean setting){
        getPreferences().edit().putBoolean("iconShown", setting).apply();
    }

    public boolean isWifiOnly(){
        return getPreferences().getBoolean("wifi_only", false);
    }

    public void setWifiOnly(boolean setting){
        getPreferences().edit().putBoolean("wifi_only", setting).apply();
    }

    public void setWallDirectory(String wallDirectory){
        getPreferences().edit().putString("wallDirectory", wallDirectory).apply();
    }

    public String getWallDirectory(){
        // The default is a relative name, used only until a completed download stores the resolved
        // directory.
        return getPreferences().getString("wallDirectory", "walls_directory");
    }

    public boolean hasWallpaperFile(String name){
        // Builds the path as directory, slash, name; callers pass the name with its extension,
        // matching the name + ".jpg" files written by DownloadTask.
        File file = new File(getWallDirectory() + "/" + name);
        return file.exists();
    }

    public void setRotateTime(int rotateTime){
        getPreferences().edit().putInt("rotateTime", rotateTime).apply();
    }

    public int getRotateTime(){
        return getPreferences().getInt("rotateTime", 3600000);
    }

    public void setRotateMinute(boolean value){
        getPreferences().edit().putBoolean("rotateMinute", value).apply();
    }

    public boolean isRotateMinute(){
        return  getPreferences().getBoolean("rotateMinute", false);
    }

    public void setDownloadedWallpaper(boolean value){
        getPreferences().edit().putBoolean("downloadedWallpaper", value).apply();
    }

    public boolean isDownloadedWallpaper(){
        return  getPreferences().getBoolean("downloadedWallpaper", false);
    }

    public void saveLastUpdate(){
        // Stores only the day of the month, 1 to 31, not a full date.
        getPreferences().edit().putInt("lastupdate", getCurrentDay()).apply();
    }

    public int getLastUpdate(){
        return getPreferences().getInt("lastupdate", 0);
    }

    public int getCurrentDay(){
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * Compares days of the month in both directions against the update_every_days resource and
     * saves today when either gap reaches it. With an interval of 7, last 3 and today 12 give
     * 12-3=9, which triggers; last 28 and today 2 after a month change trigger through the second
     * branch because 28-2=26. A true result stores today, so a second call on the same day returns
     * false.
     */
    public boolean updateIfNeeded() {
        boolean update = false;
        int lastUpdate = getLastUpdate();
        int today = getCurrentDay();
        if (today - lastUpdate >= context.getResources().getInteger(R.integer.update_every_days)) {
            saveLastUpdate();
            update = true;
        } else if (lastUpdate - today >= context.getResources().getInteger(R.integer.update_every_days)) {
            saveLastUpdate();
            update = true;
        }
        return update;
    }

    /**
     * Returns true only when an active network exists and reports connected; a missing service or
     * any exception yields false.
     */
    public boolean isNetworkAvailable(){
        boolean isNetowrkAvailable = false;
        try{
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }catch (Exception e){}
        return isNetowrkAvailable;
    }

    /**
     * Returns true whenever the wifi-only setting is off. When it is on, returns the wifi
     * network's connected state, and any exception, including one from a null NetworkInfo, yields
     * false.
     */
    public boolean isWifiAvailable(){
        boolean isWifiConnected = true;
        try{
            if(isWifiOnly()) {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return wifi.isConnected();
            }
        }catch (Exception e){
            isWifiConnected = false;
        }
        return isWifiConnected;
    }


    /*
    REQUEST MANAGEMENT
     */

    public boolean isLimitRequest(){
        // The stored flag wins when present; otherwise the limit_regular_request resource decides.
        return getPreferences().getBoolean("limitRequest", context.getResources().getBoolean(R.bool.limit_regular_request));
    }

    public int getNumberLimitRequest(){
        return getPreferences().getInt("numberLimitRequest", context.getResources().getInteger(R.integer.number_of_request));
    }

    public int getUsedRegularRequest(){
        return getPreferences().getInt("usedRegularRequest", 0);
    }

    public void setUsedRegularRequest(int usedRequest){
        getPreferences().edit().putInt("usedRegularRequest", usedRequest).apply();
    }

    /**
     * Apps already sent in an icon request, by package/activity.
     */
    public boolean isAppRequested(String component){
        // Reads the set without copying because it only tests membership; the component string
        // must match exactly what setAppRequested stored.
        return getPreferences().getStringSet("requestedApps", new HashSet<String>()).contains(component);
    }

    public void setAppRequested(String component){
        // Copies into a new HashSet before adding, because the set returned by getStringSet must
        // not be modified in place; adding a component already present leaves the set unchanged.
        Set<String> requestedApps = new HashSet<>(getPreferences().getStringSet("requestedApps", new HashSet<String>()));
        requestedApps.add(component);
        getPreferences().edit().putStringSet("requestedApps", requestedApps).apply();
    }

    public boolean isRestorePurchase(){
        return getPreferences().getBoolean("restorePurchase", true);
    }

    public void setRestorePurchase(boolean restorePurchase){
        getPreferences().edit().putBoolean("restorePurchase", restorePurchase).apply();
    }

    public boolean isPremiumRequestEnabled(){
        return getPreferences().getBoolean("premiumRequestEnabled", context.getResources().getBoolean(R.bool.enable_premium_request));
    }

    public boolean isPremiumRequest(){
        return getPreferences().getBoolean("premiumRequest", false);
    }

    public void setPremiumRequest(boolean premiumRequest){
        getPreferences().edit().putBoolean("premiumRequest", premiumRequest).apply();
    }

    public int getPremiumRequestNumber(){
        return getPreferences().getInt("premiumRequestNumber", 0);
    }

    public void setPremiumRequestNumber(int usedRequest){
        getPreferences().edit().putInt("premiumRequestNumber", usedRequest).apply();
    }

    public String getProductId(){
        return getPreferences().getString("productID", "none");
    }

    public void setProductId(String productId){
        getPreferences().edit().putString("productID", productId).apply();
    }

    /**
     * Finds productID in BillingProducts.productIds, ignoring case, and returns the entry at the
     * same index of the premium_request_number array, so both lists must share one order. A match
     * at index 2 returns requests[2]; no match returns 0.
     */
    public int getProductRequestCount(String productID){
        int[] requests = context.getResources().getIntArray(R.array.premium_request_number);
        String[] sku = BillingProducts.productIds;

        int numbers = 0;
        for(int i=0; i<sku.length; i++){
            if(sku[i].equalsIgnoreCase(productID)){
                numbers = requests[i];
                break;
            }
        }

        return numbers;
    }

    public int getAppVersion(){
        return getPreferences().getInt("appVersion", 0);
    }

    public void setAppVersion(int version){
        getPreferences().edit().putInt("appVersion", version).apply();
    }

    /**
     * Returns true once per version increase: it stores the new code so the next call returns
     * false, and it resets the used regular request count when the reset_request_limit resource is
     * true. If the package lookup fails, versionCode stays 0, so the method returns false while
     * the stored version is 0 or more.
     */
    public boolean isAppUpdated(){
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(AppNameUtil.getAppName(context), Log.getStackTraceString(e));
        }

        if(versionCode > getAppVersion()){
            setAppVersion(versionCode);

            if(context.getResources().getBoolean(R.bool.reset_request_limit)){
                setUsedRegularRequest(0);
            }
            return true;
        }
        return false;
    }


}
