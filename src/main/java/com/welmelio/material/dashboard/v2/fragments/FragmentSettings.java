/*
 * Builds the settings page from three switches, each showing its stored preference and writing it
 * back on change. The theme and navigation-bar switches then call restart, which finishes the
 * current activity and starts MainActivity with a "restart" extra. The Wi-Fi switch only stores
 * its value.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

/**
 * Dark theme, coloured navigation bar and Wi-Fi-only downloads. The first two take effect in a new
 * activity, which reopens on this page.
 */
public class FragmentSettings extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        SwitchCompat darkTheme = v.findViewById(R.id.settings_dark_theme);
        SwitchCompat coloredNavbar = v.findViewById(R.id.settings_colored_navbar);
        SwitchCompat wifiOnly = v.findViewById(R.id.settings_wifi_only);
        // Checked states are set before the listeners are attached, so filling in the switches
        // triggers no write and no restart.
        darkTheme.setChecked(MaterialDashboard.preferences.isDarkTheme());
        coloredNavbar.setChecked(MaterialDashboard.preferences.isColoredNavbar());
        wifiOnly.setChecked(MaterialDashboard.preferences.isWifiOnly());
        darkTheme.setOnCheckedChangeListener((button, checked) -> {
            MaterialDashboard.preferences.setDarkTheme(checked);
            restart();
        });
        coloredNavbar.setOnCheckedChangeListener((button, checked) -> {
            MaterialDashboard.preferences.setColoredNavbar(checked);
            restart();
        });
        wifiOnly.setOnCheckedChangeListener((button, checked) -> MaterialDashboard.preferences.setWifiOnly(checked));
        return v;
    }

    /**
     * The current activity is finished so the new MainActivity, told by the extra that it is a
     * restart, replaces it with the new setting applied.
     */
    private void restart() {
        getActivity().finish();
        startActivity(new Intent(getActivity(), MainActivity.class).putExtra("restart", true));
    }
}
