/*
 * Reads parallel arrays held by FragmentApply. For index i the name, icon and three package names
 * all come from position i, so every array must be at least as long as launcherNames. The result
 * is handed back only while the fragment still has an activity. It then becomes the fragment's
 * appList and the data of a new ApplyAdapter.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.AsyncTask;

import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.welmelio.material.dashboard.v2.adapters.ApplyAdapter;
import com.welmelio.material.dashboard.v2.items.LauncherItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the launcher list off the main thread: a launcher is installed when any of its editions
 * is. Ordered by name, or installed first, as the sort preference says.
 */
class LoadAppsTask extends AsyncTask<Void, Void, List<LauncherItem>> {
    private final FragmentApply fragment;

    LoadAppsTask(FragmentApply fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<LauncherItem> doInBackground(Void... params) {
        List<LauncherItem> launchers = new ArrayList<>();
        for (int i = 0; i < fragment.launcherNames.length; i++) {
            // Exactly three editions are checked for each launcher.
            String[] packages = {fragment.packageNames1[i], fragment.packageNames2[i], fragment.packageNames3[i]};
            boolean installed = false;
            for (String pack : packages) {
                // The |= keeps checking all three editions, but any single true marks the launcher
                // as installed.
                installed |= fragment.isPackageInstalled(pack);
            }
            // 0 is the fallback resource id when the typed array has no resource at i.
            launchers.add(new LauncherItem(fragment.launcherNames[i], fragment.launcherIcons.getResourceId(i, 0), packages, installed));
        }
        Comparator<LauncherItem> byName = (first, second) -> first.getName().compareToIgnoreCase(second.getName());
        if (MaterialDashboard.preferences.isSortByName()) {
            Collections.sort(launchers, byName);
        } else {
            // Installed launchers sort first, then by name within each group; for example, an
            // installed "Zeta" comes before an uninstalled "Alpha".
            Collections.sort(launchers, (first, second) -> first.isInstalled() == second.isInstalled()
                    ? byName.compare(first, second) : first.isInstalled() ? -1 : 1);
        }
        return launchers;
    }

    @Override
    protected void onPostExecute(List<LauncherItem> launchers) {
        // Without an activity the fragment is detached and there is no context for the adapter.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.appList = launchers;
        fragment.adapter = new ApplyAdapter(fragment.getActivity(), launchers);
        fragment.applygrid.setAdapter(fragment.adapter);
    }
}
