package com.selvetra.icons.theme.sentinels.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

/**
 * Shows the page picked in the drawer once the drawer has closed, and remembers that the user has
 * seen the drawer.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    private final MainActivity activity;

    DrawerToggle(MainActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar, int openText, int closeText) {
        super(host, drawerLayout, toolbar, openText, closeText);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        MaterialDashboard.preferences.setUserLearnedDrawer(true);
        // A locked or unchanged page leaves the shown fragment in place.
        if (activity.currentFragment != null && !activity.currentFragment.isAdded()) {
            MainActivity.showFragmentOn(activity, true, activity.currentFragment, activity.selectedPosition);
        }
    }
}
