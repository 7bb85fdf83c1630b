/*
 * Describes one app that an icon can be requested for: its label, icon and launch component, plus
 * two flags that callers toggle, selected and requested. Only requested is given at construction;
 * selected starts false.
 */
package com.welmelio.material.dashboard.v2.items;

import android.graphics.drawable.Drawable;

/**
 * A launchable app of the icon request page.
 */
public class RequestItem {
    private String name;
    private String packageName;
    private String activity;
    private Drawable icon;
    private boolean selected;
    private boolean requested;

    public RequestItem(String name, String packageName, String activity, Drawable icon, boolean requested) {
        this.name = name;
        this.packageName = packageName;
        this.activity = activity;
        this.icon = icon;
        this.requested = requested;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * package/activity, as a launcher's appfilter names the app.
     */
    public String getComponent() {
        // Joins package and activity with a slash; package org.example.alpha with activity .Main
        // gives "org.example.alpha/.Main".
        return packageName + "/" + activity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }
}
