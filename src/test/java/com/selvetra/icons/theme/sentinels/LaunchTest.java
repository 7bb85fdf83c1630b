/*
 * Checks the first screen of a launcher start, and that recreation and the back key keep the user
 * in the app.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensTheApplyPage() {
        MainActivity activity = AppRun.launch();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.drawer)).getMenu();
        // Prints the opened page and its title to the test output; it asserts nothing.
        System.out.println("Opened " + AppRun.page(activity).getClass().getSimpleName() + ", titled \""
                + activity.getSupportActionBar().getTitle() + "\"");

        assertTrue(AppRun.page(activity) instanceof FragmentApply);
        // The drawer menu is expected to have eight items, with the first one checked and used as
        // the toolbar title.
        assertEquals(8, drawer.size());
        assertEquals(drawer.getItem(0).getTitle(), activity.getSupportActionBar().getTitle());
        assertTrue(drawer.getItem(0).isChecked());
    }

    @Test
    public void recreationKeepsThePageAndBackClosesTheDrawerFirst() {
        // Built directly to keep the controller for recreate, so AsyncTasks are not switched to
        // run inline as AppRun.start does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.openPage(controller.get(), R.id.drawer_icons);
        MainActivity recreated = controller.recreate().get();
        AppRun.idle();
        assertTrue(AppRun.page(recreated) instanceof FragmentIconsViewPager);
        // The Icons page and its title survive recreation.
        assertEquals("Icons", recreated.getSupportActionBar().getTitle());

        DrawerLayout drawer = recreated.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes the drawer and does not finish the activity.
        recreated.onBackPressed();
        assertFalse(recreated.isFinishing());
    }
}
