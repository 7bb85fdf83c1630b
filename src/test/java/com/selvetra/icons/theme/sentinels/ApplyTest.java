/*
 * Installs Nova as the only known launcher, then checks the Apply grid's alphabetical order and
 * its installed labels. It also checks that sorting puts installed launchers first, and what
 * tapping an installed and a missing launcher starts.
 */
package com.selvetra.icons.theme.sentinels;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.fragments.FragmentApply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    @Test
    public void listsLaunchersSortsAndApplies() {
        PackageInfo nova = new PackageInfo();
        nova.packageName = "com.teslacoilsw.launcher";
        // Registers the package with the shadow package manager so the app sees Nova as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(nova);
        MainActivity activity = AppRun.launch();
        RecyclerView grid = activity.findViewById(R.id.apply_grid);

        assertEquals(asList("ADW", "Apex", "Nova", "Smart"), AppRun.rowTexts(grid));
        // Nova, the third cell, is labelled installed; ADW, the first, is not.
        assertEquals(activity.getString(R.string.apply_installed), state(grid.getChildAt(2)));
        assertEquals(activity.getString(R.string.apply_not_installed), state(grid.getChildAt(0)));

        ((FragmentApply) AppRun.page(activity)).onMenuItemClick(new RoboMenuItem(R.id.sort_installed));
        AppRun.idle();
        // Installed launchers move to the front, and the rest keep their alphabetical order.
        assertEquals(asList("Nova", "ADW", "Apex", "Smart"), AppRun.rowTexts(grid));

        grid.getChildAt(0).performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        // Tapping installed Nova sends its apply-theme action, with this app's package as the
        // extra.
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", apply.getAction());
        assertEquals(activity.getPackageName(), apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
        grid.getChildAt(1).performClick();
        // Tapping ADW, which is not installed, opens its store page instead.
        assertEquals("market://details?id=org.adw.launcher", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Reads a cell's launcher_state label, which shows the installed or not-installed text.
     */
    private static String state(View cell) {
        return ((TextView) cell.findViewById(R.id.launcher_state)).getText().toString();
    }
}
