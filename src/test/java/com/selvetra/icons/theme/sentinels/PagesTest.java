/*
 * Drives MainActivity through its drawer pages and toolbar menu under Robolectric. It checks four
 * things: that the theme switch restarts into settings with a dark theme, that a social row sends
 * a view intent, that the about page shows the version, and that the menu items open dialogs or
 * send intents. Each test launches its own activity through AppRun.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.fragments.FragmentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Test
    public void darkThemeRestartsOnSettings() {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_settings);
        activity.findViewById(R.id.settings_dark_theme).performClick();
        // Toggling the theme finishes this activity instead of changing it in place; the
        // replacement comes from the next started intent.
        assertTrue(activity.isFinishing());

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart", false));
        MainActivity restarted = AppRun.start(restart);
        // Started from the intent carrying restart=true, the new activity must reopen on settings.
        assertTrue(AppRun.page(restarted) instanceof FragmentSettings);
        TypedValue light = new TypedValue();
        restarted.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // isLightTheme is a boolean attribute, so data 0 means false: the restarted activity has a
        // dark theme.
        assertEquals(0, light.data);
    }

    @Test
    public void socialOpensItsLinkAndAboutShowsTheVersion() {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_social);
        ListView links = activity.findViewById(R.id.list);
        // Position 0 pairs with entry 0 of social_links, which the intent's data must equal.
        links.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.social_links)[0], view.getDataString());

        AppRun.openPage(activity, R.id.drawer_about);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.appversion)).getText().toString());
    }

    @Test
    public void toolbarMenuItems() {
        MainActivity activity = AppRun.launch();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_changelog));
        AppRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the licence check can't pass on this dialog: getLatestDialog would still
        // return it if no new dialog appeared, and it would then report not showing.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_license));
        AppRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.menu_ratereview);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_reportbugs);
        AppRun.idle();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, report.getAction());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
        // Sending the report leaves the activity open.
        assertFalse(activity.isFinishing());
    }
}
