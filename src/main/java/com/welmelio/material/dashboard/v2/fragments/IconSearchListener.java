package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.SearchView;

/**
 * Keeps the icon page's query and filters its grid as the query changes.
 */
class IconSearchListener implements SearchView.OnQueryTextListener {
    private final FragmentIcons fragment;

    IconSearchListener(FragmentIcons fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.query = newText;
        fragment.filterIcons(newText);
        return true;
    }
}
