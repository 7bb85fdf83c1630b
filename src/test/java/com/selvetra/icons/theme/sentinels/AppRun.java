/*
 * Test helpers that start MainActivity with a given intent, drive the navigation drawer as a user
 * would, and read back the shown page, list rows and dialog text. start makes AsyncTasks run
 * inline and clears FileProvider's static cache before building the activity. idle drains the main
 * looper so posted work has finished before assertions run.
 */
package com.selvetra.icons.theme.sentinels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher or another app would, with the AsyncTasks run in place. */
public final class AppRun {
    private AppRun() {
    }

    public static MainActivity start(Intent intent) {
        // Runs each AsyncTask's doInBackground on the calling thread; its result is posted to the
        // main looper, which the idle below drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        forgetFileProviderRoots();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the app as the home screen would, with a MAIN intent in the LAUNCHER category.
     */
    public static MainActivity launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** FileProvider keeps each test's cache folders in a static map; each test has new ones. */
    private static void forgetFileProviderRoots() {
        try {
            // Reaches the private static field by name; if it is absent, the reflection error
            // becomes an AssertionError and the test fails at once.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Begins behind the licence check: as a copy whose check has answered yes. */
    public static void licensed() {
        // Sets both preferences directly instead of going through the licence server.
        MaterialDashboard.preferences.setNewDashboardPreferences(false);
        MaterialDashboard.preferences.setEnableFeatures(true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the drawer, taps the item's row and lets the drawer close, drawing the frames. */
    public static Fragment openPage(MainActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens without animation, then idles so the menu rows are ready to search.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        find(activity.findViewById(R.id.drawer), view -> view instanceof NavigationMenuItemView
                && ((NavigationMenuItemView) view).getItemData().getItemId() == itemId).performClick();
        // Each pass draws the window into a scratch 480×800 bitmap and advances the clock 16 ms,
        // about one frame. The loop stops once the drawer reports closed, or after 100 frames,
        // about 1.6 seconds of simulated time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        idle();
        return page(activity);
    }

    /** The first view, depth first, that the test accepts, or null. */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        // Children are searched only when the view is a ViewGroup. The first match in child order
        // wins, so an earlier subtree shadows later ones.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the first TextView in each shown row or cell. */
    public static List<String> rowTexts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) find(list.getChildAt(i), view -> view instanceof TextView);
            // A row without any TextView adds null, which keeps the list aligned with the child
            // positions.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    public static String dialogMessage() {
        // Takes the most recently shown dialog and returns the text of its standard
        // android.R.id.message view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
