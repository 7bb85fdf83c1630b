/*
 * Exercises the icon pages: the pager's five tabs, the first tab's grid sorted by name ignoring
 * case, and search filtering with its empty message. It checks that back and tab switches collapse
 * the search. It also covers the two pick flows, where another app asks for an icon and receives a
 * bitmap or a resource URI.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.drawables.IconIdsA;
import com.welmelio.material.dashboard.v2.fragments.FragmentIcons;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {
    @Test
    public void tabsShowSortedIconsAndSearchFilters() {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_icons);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Five tabs; IconUtils.getIconIds likewise has five arrays, for indexes 0 to 3 and the
        // default.
        assertEquals(5, pager.getAdapter().getCount());

        RecyclerView grid = activity.findViewById(R.id.icons_grid);
        List<String> sorted = sortedNames();
        assertEquals(IconIdsA.ids.length, grid.getAdapter().getItemCount());
        // Only the laid-out children are checked, each against the sorted name at the same
        // position, since RecyclerView creates views only for rows on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(sorted.get(i), grid.getChildAt(i).getContentDescription());
        }

        FragmentIcons.searchView.setIconified(false);
        FragmentIcons.searchView.setQuery("co", false);
        AppRun.idle();
        // Counts names containing "co" with a case-sensitive match. Requiring some but not all to
        // match keeps the count check below meaningful.
        long matches = sorted.stream().filter(name -> name.contains("co")).count();
        assertTrue(matches > 0 && matches < sorted.size());
        assertEquals(matches, grid.getAdapter().getItemCount());

        FragmentIcons.searchView.setQuery("xyz", false);
        TextView empty = activity.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty message is the search_noicon text followed by the query in quotes: … "xyz".
        assertEquals(activity.getString(R.string.search_noicon) + " \"xyz\"", empty.getText().toString());

        FragmentIcons.searchView.setQuery("", false);
        // With the query cleared, back collapses the search view instead of leaving the activity.
        activity.onBackPressed();
        assertTrue(FragmentIcons.searchView.isIconified());
        assertFalse(activity.isFinishing());

        SearchView open = FragmentIcons.searchView;
        open.setIconified(false);
        pager.setCurrentItem(1);
        // Switching tabs collapses a search view that was open.
        assertTrue(open.isIconified());
    }

    @Test
    public void tappingAnIconShowsIt() {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_icons);
        ((RecyclerView) activity.findViewById(R.id.icons_grid)).getChildAt(0).performClick();
        // On a normal launch, the tapped icon shows in a dialog and the activity stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launcherPickReturnsTheBitmap() {
        // The ADW pick action returns a Bitmap in the "icon" extra and finishes with RESULT_OK.
        MainActivity activity = pickFirstIcon("org.adw.launcher.icons.ACTION_PICK_ICON");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getParcelableExtra("icon") instanceof Bitmap);
    }

    @Test
    public void contentPickReturnsTheIconUri() throws Exception {
        MainActivity activity = pickFirstIcon(Intent.ACTION_GET_CONTENT);
        // Looks up the drawable id of the alphabetically first icon, which is the first grid cell.
        int id = activity.getResources().getIdentifier(sortedNames().get(0), "drawable", activity.getPackageName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("android.resource://" + activity.getPackageName() + "/" + id, shadowOf(activity).getResultIntent().getDataString());
        // Opening the returned URI shows that the resource is reachable through the content
        // resolver.
        assertNotNull(activity.getContentResolver().openInputStream(shadowOf(activity).getResultIntent().getData()));
    }

    private static MainActivity pickFirstIcon(String action) {
        // Started with a bare action, so the grid shows at once without opening the drawer.
        MainActivity activity = AppRun.start(new Intent(action));
        ((RecyclerView) activity.findViewById(R.id.icons_grid)).getChildAt(0).performClick();
        return activity;
    }

    private static List<String> sortedNames() {
        List<String> names = new ArrayList<>();
        for (int id : IconIdsA.ids) {
            names.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        // Uses the same case-insensitive order as IconItem.comparator, so position i here matches
        // grid cell i.
        names.sort(String::compareToIgnoreCase);
        return names;
    }
}
