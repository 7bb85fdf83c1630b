package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.fragments.FragmentApply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensTheApplyPage() {
        MainActivity activity = AppRun.launch();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.drawer)).getMenu();
        System.out.println("Opened " + AppRun.page(activity).getClass().getSimpleName() + ", titled \""
                + activity.getSupportActionBar().getTitle() + "\"");

        assertTrue(AppRun.page(activity) instanceof FragmentApply);
        assertEquals(8, drawer.size());
        assertEquals(drawer.getItem(0).getTitle(), activity.getSupportActionBar().getTitle());
        assertTrue(drawer.getItem(0).isChecked());
    }
}
