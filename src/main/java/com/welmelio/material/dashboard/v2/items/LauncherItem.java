/*
 * Holds a launcher's display name, icon resource id, package names and installed flag, all fixed
 * at construction. The packages array is returned as stored, so a caller's changes to it show
 * through.
 */
package com.welmelio.material.dashboard.v2.items;

/**
 * A launcher of the Apply page: its editions' packages, first the main one.
 */
public class LauncherItem {
    private String name;
    private int icon;
    private String[] packages;
    private boolean installed;

    public LauncherItem(String name, int icon, String[] packages, boolean installed) {
        this.name = name;
        this.icon = icon;
        this.packages = packages;
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String[] getPackages() {
        return packages;
    }

    public boolean isInstalled() {
        return installed;
    }
}
