/*
 * Inflates the shared list layout and starts a background task that loads wallpaper data. It uses
 * the network loader when a network is available and the saved list otherwise. The result returns
 * on the main thread, where showWallpapers fills the list or shows the empty message. A tap opens
 * a dialog whose two choices pass the item's URL and name to a WallpaperDownloader after a Wi-Fi
 * check.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.welmelio.material.dashboard.v2.items.Wallpaper;
import com.welmelio.material.dashboard.v2.wallpaper.WallpaperDownloader;
import com.welmelio.material.dashboard.v2.wallpaper.WallpaperLoader;

/**
 * The wallpapers from the server (or the downloaded ones when offline); each can be downloaded or
 * applied.
 */
public class FragmentWallpapers extends Fragment {
    private ListView list;
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        list = v.findViewById(R.id.list);
        empty = v.findViewById(R.id.empty);
        // The loader is built here on the main thread with the activity, before the task runs.
        new LoadWallpapersTask(new WallpaperLoader(getActivity())).execute();
        return v;
    }

    private void showWallpapers(final Wallpaper wallpaper) {
        // A null result, a null list and an empty list all end in the same "no wallpapers"
        // message.
        if (wallpaper == null || wallpaper.wallpapers == null || wallpaper.wallpapers.isEmpty()) {
            empty.setText(R.string.wallpaper_none);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        String[] rows = new String[wallpaper.wallpapers.size()];
        for (int i = 0; i < rows.length; i++) {
            // Each row has two lines: the name, then the wallpaper_by string, a space and the
            // author.
            rows[i] = wallpaper.wallpapers.get(i).name + "\n" + getString(R.string.wallpaper_by) + " " + wallpaper.wallpapers.get(i).author;
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // The tapped index matches the wallpapers list because the rows were built in that same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> showActions(wallpaper.wallpapers.get(position)));
    }

    private void showActions(final Wallpaper.Item wallpaper) {
        String[] actions = {getString(R.string.wallpaper_download), getString(R.string.wallpaper_apply)};
        new AlertDialog.Builder(getActivity())
                .setTitle(wallpaper.name)
                .setItems(actions, (dialog, which) -> {
                    // The check guards both choices: when it fails, nothing is downloaded
                    // whichever entry was picked.
                    if (!MaterialDashboard.preferences.isWifiAvailable()) {
                        Toast.makeText(getActivity(), R.string.wallpaper_wifi_only, Toast.LENGTH_LONG).show();
                    } else if (which == 0) {
                        new WallpaperDownloader(getActivity()).downloadWallpaper(wallpaper.url, wallpaper.name);
                    } else {
                        new WallpaperDownloader(getActivity()).downloadAndApply(wallpaper.url, wallpaper.name);
                    }
                })
                .show();
    }

    /**
     * An inner, non-static class, so it can call the fragment's methods and isAdded directly.
     */
    private class LoadWallpapersTask extends AsyncTask<Void, Void, Wallpaper> {
        private final WallpaperLoader loader;

        LoadWallpapersTask(WallpaperLoader loader) {
            this.loader = loader;
        }

        @Override
        protected Wallpaper doInBackground(Void... params) {
            // Runs on a worker thread, so the network or disk read here does not block the UI.
            return MaterialDashboard.preferences.isNetworkAvailable() ? loader.loadWallpaper() : loader.loadAvailableWallpaper();
        }

        @Override
        protected void onPostExecute(Wallpaper wallpaper) {
            // The fragment may have been removed while loading. Its views and getString could then
            // fail, so the result is dropped.
            if (isAdded()) {
                showWallpapers(wallpaper);
            }
        }
    }
}
