/*
 * Supplies one FragmentIcons per category title, so the page count follows the length of
 * R.array.icon_categories.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvetra.free.sentinels.icons.R;

/**
 * One page per icon category, titled from R.array.icon_categories.
 */
class IconsPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;

    IconsPagerAdapter(FragmentIconsViewPager owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        titles = owner.getResources().getStringArray(R.array.icon_categories);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each request, since the state pager adapter may destroy and
        // recreate pages as the user swipes.
        return FragmentIcons.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
