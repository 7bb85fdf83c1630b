/*
 * Shows the app's version name on a page. onCreateView inflates the layout and binds appversion
 * through ButterKnife. onActivityCreated, which runs afterwards, looks the version up in the
 * package manager and writes it into that view. The binding has to come first, because the text is
 * set on the injected field.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.wallpaper.AppNameUtil;
import com.selvetra.free.sentinels.icons.R;

public class FragmentAbout extends Fragment {

    @InjectView(R.id.appversion)
    TextView appversion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays empty if the lookup fails, so the view then shows blank text.
        String version = "";
        try {
            // Flags of 0 ask for no extra package details; only versionName is read.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged at debug level with the app name as tag, and otherwise
            // ignored.
            Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(e));
        }

        appversion.setText(version);
    }
}
