package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.SearchView;
import android.view.View;

/**
 * Filters the FAQs as the query changes; shows the empty message when nothing matches.
 */
class FaqQueryListener implements SearchView.OnQueryTextListener {
    private final FragmentFAQs fragment;

    FaqQueryListener(FragmentFAQs fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.adapter.filter(newText);
        fragment.empty.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return true;
    }
}
