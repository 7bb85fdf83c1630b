/*
 * Whenever the pager moves to another page, resets FragmentIcons' static search view: it clears
 * the query without submitting and collapses the view.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v4.view.ViewPager;

/**
 * Closes an open icon search when another category is shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    PageChangeListener(FragmentIconsViewPager owner) {
    }

    @Override
    public void onPageSelected(int position) {
        if (FragmentIcons.searchView != null && !FragmentIcons.searchView.isIconified()) {
            FragmentIcons.searchView.setQuery("", false);
            FragmentIcons.searchView.setIconified(true);
        }
    }
}
