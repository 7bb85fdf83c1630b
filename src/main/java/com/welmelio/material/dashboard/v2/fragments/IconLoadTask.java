/*
 * Runs in three stages on FragmentRequest's fields. onPreExecute shows the progress bar.
 * doInBackground queries the package manager and builds a RequestItem for each launchable
 * activity. onPostExecute stores the list, installs a new RequestAdapter over it and hides the
 * bar. The stored list and the adapter share the same RequestItem objects, so a selection made
 * through the adapter is visible to the fragment.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.welmelio.material.dashboard.v2.adapters.RequestAdapter;
import com.welmelio.material.dashboard.v2.items.RequestItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists every launchable app off the main thread, ordered by name, marking those already
 * requested, while the progress bar shows.
 */
class IconLoadTask extends AsyncTask<Void, Void, List<RequestItem>> {
    private final FragmentRequest fragment;

    IconLoadTask(FragmentRequest fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<RequestItem> doInBackground(Void... params) {
        PackageManager packageManager = fragment.getActivity().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<RequestItem> apps = new ArrayList<>();
        // One item per launcher activity, so an app with two launcher activities appears twice
        // with different components.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            RequestItem app = new RequestItem(info.loadLabel(packageManager).toString(), info.activityInfo.packageName,
                    info.activityInfo.name, fragment.loadAppIcon(info), false);
            // Requested state is read per component from preferences, so it outlasts the process.
            app.setRequested(MaterialDashboard.preferences.isAppRequested(app.getComponent()));
            apps.add(app);
        }
        // Case-insensitive, so "apps" sorts before "Browser".
        Collections.sort(apps, (first, second) -> first.getName().compareToIgnoreCase(second.getName()));
        return apps;
    }

    @Override
    protected void onPostExecute(List<RequestItem> apps) {
        fragment.requestedItems = apps;
        // Held in a static field so other code, such as the submit task, can refresh the rows.
        FragmentRequest.requestAdapter = new RequestAdapter(apps);
        fragment.requestlist.setAdapter(FragmentRequest.requestAdapter);
        fragment.progress.setVisibility(View.GONE);
    }
}
