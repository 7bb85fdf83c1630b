/*
 * Hosts the icon category pages in a ViewPager with a sliding tab strip. On destroy it drops the
 * static search view that the icon pages share.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.selvetra.free.sentinels.icons.R;

public class FragmentIconsViewPager extends Fragment {

    @InjectView(R.id.pager)
    ViewPager pager;

    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icons_viewpager, container, false);
        // The views must be injected before the adapter and tabs below can use them.
        ButterKnife.inject(this, rootView);
        // The pages are child fragments, so this fragment's child fragment manager handles them
        // rather than the activity's.
        pager.setAdapter(new IconsPagerAdapter(this, getChildFragmentManager()));
        tabs.setViewPager(pager);
        // The tab strip puts its own page listener on the pager and forwards events to this one,
        // so the listener is set on the tabs, not on the pager.
        tabs.setOnPageChangeListener(new PageChangeListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The icon pages' static search view holds the activity, so it is let go with the pages.
        FragmentIcons.searchView = null;
        super.onDestroy();
    }
}
