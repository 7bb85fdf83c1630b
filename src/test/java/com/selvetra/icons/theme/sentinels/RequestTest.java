/*
 * Checks the icon request page against two launcher apps registered with Robolectric's package
 * manager before the activity starts. Setup installs the apps, calls AppRun.licensed, opens the
 * request page and keeps its list. The tests select rows and press the send button. They then
 * check the share intent and its zip, the used-request counter, and the refusals for an empty
 * selection, a reached limit and an app already sent.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void installTwoApps() {
        // Registered before launch so that the request page can find them when it builds its rows.
        install("org.example.alpha", "Alpha");
        install("org.example.beta", "Beta");
        AppRun.licensed();
        activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_icon_request);
        list = activity.findViewById(R.id.request_list);
    }

    /**
     * Registers packageName/packageName.Main with the given label, e.g.
     * org.example.alpha/org.example.alpha.Main labelled Alpha.
     */
    static void install(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo main = packages.addActivityIfNotPresent(component);
        main.nonLocalizedLabel = label;
        // Icon id 1 is the id that addDrawableResolution below maps to a 48x48 bitmap for this
        // package, so the app's icon resolves.
        main.icon = 1;
        // MAIN plus LAUNCHER makes the activity match a query for launchable apps.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, launcher);
        packages.addDrawableResolution(packageName, 1,
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void sendsTheSelectedAppsOnce() throws Exception {
        assertEquals("Alpha", AppRun.rowTexts(list).get(0));
        assertEquals("Beta", AppRun.rowTexts(list).get(1));
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.request_fab).performClick();
        AppRun.idle();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each app appears as its label, a newline, then its flattened component name.
        assertTrue(text.contains("Alpha\norg.example.alpha/org.example.alpha.Main"));
        assertTrue(text.contains("Beta\norg.example.beta/org.example.beta.Main"));
        List<String> entries = new ArrayList<>();
        // EXTRA_STREAM holds a content Uri of a zip; its entry names are gathered in order.
        try (ZipInputStream zip = new ZipInputStream(activity.getContentResolver().openInputStream((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.add(entry.getName());
            }
        }
        assertEquals(List.of("alpha.png", "beta.png"), entries);
        // One per app sent: Alpha and Beta make two.
        assertEquals(2, MaterialDashboard.preferences.getUsedRegularRequest());

        // Alpha was already sent, so sending it again shows the already-requested dialog and
        // starts nothing.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.request_fab).performClick();
        assertEquals(activity.getString(R.string.requested), AppRun.dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusesPastTheLimitOrWithNothingSelected() {
        activity.findViewById(R.id.request_fab).performClick();
        assertEquals(activity.getString(R.string.request_notselected), ShadowToast.getTextOfLatestToast());

        // Setting the counter to number_of_request puts the user exactly at the limit, so even one
        // selected app is refused.
        MaterialDashboard.preferences.setUsedRegularRequest(activity.getResources().getInteger(R.integer.number_of_request));
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.request_fab).performClick();
        // startsWith, because the message goes on past the limit text.
        assertTrue(AppRun.dialogMessage().startsWith(activity.getString(R.string.request_limit_reached)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
