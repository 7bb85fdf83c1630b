/*
 * Sets up a grid of launcher entries and the resource data that LoadAppsTask receives through this
 * fragment. onActivityCreated reads launcher names, icons and three package-name arrays,
 * configures the grid and starts loadApps. The sort popup stores name or installed order in
 * MaterialDashboard.preferences and then reloads. The static needsReload flag ties the lifecycle
 * together: saving state sets it, onResume reloads when it is set, and onActivityCreated clears
 * it. The column count follows orientation and is recomputed after a configuration change.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.ApplyAdapter;
import com.welmelio.material.dashboard.v2.items.LauncherItem;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

import java.util.ArrayList;
import java.util.List;

public class FragmentApply extends Fragment implements PopupMenu.OnMenuItemClickListener {

    @InjectView(R.id.apply_grid)
    RecyclerView applygrid;

    /**
     * Filled from resources in onActivityCreated and null before it runs.
     */
    String[] packageNames1;
    String[] packageNames2;
    String[] packageNames3;
    String[] launcherNames;
    TypedArray launcherIcons;
    List<LauncherItem> appList;

    /**
     * Static, so every instance shares it and it outlives a single fragment; onSaveInstanceState
     * sets it and onResume checks it.
     */
    public static boolean needsReload = false;

    private GridLayoutManager layoutManager;

    ApplyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Cleared before the load below, so the onResume that follows does not start a second load
        // for an old saved state.
        needsReload = false;
        launcherNames = getActivity().getResources().getStringArray(R.array.launcher_name);
        launcherIcons = getActivity().getResources().obtainTypedArray(R.array.launcher_icon);
        packageNames1 = getActivity().getResources().getStringArray(R.array.package1);
        packageNames2 = getActivity().getResources().getStringArray(R.array.package2);
        packageNames3 = getActivity().getResources().getStringArray(R.array.package3);
        // A new empty list on each activity creation, so entries from an earlier load are not
        // kept.
        appList = new ArrayList<>();

        // Example: a portrait screen gives 2 columns, while landscape or an undefined orientation
        // gives 3.
        layoutManager = new GridLayoutManager(getActivity(), getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3);
        applygrid.setLayoutManager(layoutManager);
        applygrid.setItemAnimator(new DefaultItemAnimator());

        loadApps();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Posts the span update 600 ms later on a Handler for the calling thread instead of
        // applying it at once; the lambda keeps newConfig until then.
        new Handler().postDelayed(() -> updateSpanCount(newConfig), 600);
        super.onConfigurationChanged(newConfig);
    }

    private void updateSpanCount(Configuration configuration) {
        layoutManager.setSpanCount(configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3);
        // requestLayout makes the grid lay out its items again with the new column count.
        layoutManager.requestLayout();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sort, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_sort:
                // The popup is anchored to the view with the menu_sort id, looked up in the
                // activity.
                showSortMenu(getActivity().findViewById(R.id.menu_sort));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSortMenu(View v) {

        PopupMenu popup = new PopupMenu(getActivity(), v);
        // Lets a drag that starts on the anchor open the popup.
        v.setOnTouchListener(popup.getDragToOpenListener());

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sort_item, popup.getMenu());

        final MenuItem sortName = popup.getMenu().findItem(R.id.sort_name);
        MenuItem sortInstalled = popup.getMenu().findItem(R.id.sort_installed);

        // Exactly one of the two items starts checked, matching the stored preference.
        if (MaterialDashboard.preferences.isSortByName()) {
            sortName.setChecked(true);
        } else {
            sortInstalled.setChecked(true);
        }

        popup.setOnMenuItemClickListener(this);

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.sort_name:
                // Stores the choice first, then flips the item's check mark and starts a fresh
                // load; the installed case below does the same with false.
                MaterialDashboard.preferences.setSortByName(true);
                item.setChecked(!item.isChecked());
                loadApps();

                return true;

            case R.id.sort_installed:
                MaterialDashboard.preferences.setSortByName(false);
                item.setChecked(!item.isChecked());
                loadApps();

                return true;

            default:
                return false;
        }
    }

    public void loadApps() {
        // Each call starts a new task, so calls in quick succession run separate tasks.
        new LoadAppsTask(this).execute();
    }

    /**
     * Returns true only when getPackageInfo succeeds; any exception, including an unknown package
     * name, yields false.
     */
    boolean isPackageInstalled(String packagename) {
        try {
            getActivity().getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Reloads before super.onResume, and only when state was saved since the last
        // onActivityCreated.
        if (FragmentApply.needsReload) {
            loadApps();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks the list as possibly stale, so the next onResume reloads it.
        needsReload = true;
        super.onSaveInstanceState(outState);
    }
}
