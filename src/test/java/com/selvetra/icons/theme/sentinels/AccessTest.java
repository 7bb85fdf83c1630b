/*
 * Checks a copy whose licence is refused. The first start opens the drawer and shows the refusal
 * toast, and tapping a locked page leaves the current page in place. The drawer opens by itself
 * only on that first start.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.fragments.FragmentApply;
import com.welmelio.material.dashboard.v2.fragments.FragmentIconsViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccessTest {
    @Test
    public void refusedCopyKeepsPagesLockedAndShowsTheDrawerOnce() {
        // Built directly rather than through AppRun.start because the controller is needed later
        // to recreate the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.idle();
        MainActivity activity = controller.get();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals(activity.getString(R.string.license_refused), ShadowToast.getTextOfLatestToast());

        // The request page is locked, so tapping it keeps the Apply page shown.
        assertTrue(AppRun.openPage(activity, R.id.drawer_icon_request) instanceof FragmentApply);
        assertTrue(AppRun.openPage(activity, R.id.drawer_icons) instanceof FragmentIconsViewPager);
        // Wallpapers is locked too, so the Icons page stays and its drawer item stays checked.
        assertTrue(AppRun.openPage(activity, R.id.drawer_wallpapers) instanceof FragmentIconsViewPager);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.drawer)).getMenu();
        assertTrue(drawer.findItem(R.id.drawer_icons).isChecked());
        assertFalse(drawer.findItem(R.id.drawer_wallpapers).isChecked());
        // After recreation, the Icons page's title is restored.
        MainActivity recreated = controller.recreate().get();
        AppRun.idle();
        assertEquals(activity.getString(R.string.drawer_icons), recreated.getSupportActionBar().getTitle());
        // A set-wallpaper intent from outside also lands on the Apply page while wallpapers are
        // locked.
        assertTrue(AppRun.page(AppRun.start(new Intent(Intent.ACTION_SET_WALLPAPER))) instanceof FragmentApply);

        MainActivity second = AppRun.launch();
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }
}
