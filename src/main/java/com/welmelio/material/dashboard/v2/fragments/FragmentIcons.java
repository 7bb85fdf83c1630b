/*
 * Shows one category of icons in a grid, with a search box in the action bar. newInstance stores
 * the category index in the arguments. onActivityCreated reads that index, builds and sorts the
 * icon items, and sets the adapter. The search view built in onCreateOptionsMenu narrows that
 * adapter through filterIcons. The search view sits in a static field shared by every instance, so
 * the most recently created menu's view is the one held.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.IconsAdapter;
import com.welmelio.material.dashboard.v2.items.IconItem;
import com.welmelio.material.dashboard.v2.wallpaper.AppNameUtil;
import com.welmelio.material.dashboard.v2.wallpaper.IconUtils;
import com.welmelio.material.dashboard.v2.wallpaper.SearchViewStyler;
import com.selvetra.free.sentinels.icons.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentIcons extends Fragment {

    @InjectView(R.id.icons_grid)
    RecyclerView iconsgrid;

    @InjectView(R.id.empty)
    TextView empty;

    /**
     * FragmentIconsViewPager.onDestroy sets this to null. Until then it holds the last menu's
     * search view.
     */
    public static SearchView searchView;

    private IconsAdapter adapter;
    private List<IconItem> items;
    /**
     * Resource ids for the chosen category. They are only needed until loadIcons has built the
     * items, after which this field is set to null.
     */
    private int[] iconIds;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icons, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * The category index goes under the "index" argument, which onActivityCreated passes to
     * IconUtils.getIconIds.
     */
    public static FragmentIcons newInstance(int cat) {
        FragmentIcons fragment = new FragmentIcons();
        Bundle args = new Bundle();
        args.putInt("index", cat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // query must be non-null before onCreateOptionsMenu reads its length.
        query = "";
        iconIds = IconUtils.getIconIds(getArguments().getInt("index"));
        items = new ArrayList<>();
        iconsgrid.setHasFixedSize(true);
        iconsgrid.setItemAnimator(new DefaultItemAnimator());
        loadIcons();
    }

    /**
     * Builds one item per id, named by its resource entry name, and sorts the items with
     * IconItem.comparator. It then sets each item's id from IconUtils.getIconId using its name.
     * Any exception leaves the grid without an adapter, shows a long toast and logs the stack
     * trace.
     */
    private void loadIcons() {
        try{
            for (int j : iconIds) {
                IconItem icon = new IconItem(getActivity().getResources().getResourceEntryName(j), j);
                items.add(icon);
            }
            Collections.sort(items, IconItem.comparator);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setIconId(IconUtils.getIconId(items.get(i).getName()));
            }
            iconIds = null;

            adapter = new IconsAdapter(getActivity(), items);
            iconsgrid.setAdapter(adapter);
        }catch (Exception e){
            Toast.makeText(getActivity(), "There's a Problem When Loading Icon List", Toast.LENGTH_LONG).show();
            Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(e));
        }
    }

    /**
     * If nothing matches, the empty view shows the search_noicon text followed by the filter in
     * quotes, e.g. abc gives that text plus "abc". Otherwise the empty view is hidden. If
     * loadIcons failed and adapter is null, the exception is only logged.
     */
    void filterIcons(String filter) {
        try {
            adapter.filter(filter);
            if (adapter.getItemCount() == 0) {
                empty.setText(getActivity().getResources().getString(R.string.search_noicon) + " \"" + filter + "\"");
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(e));
        }
    }


    String query;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menuItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setQueryHint(getActivity().getResources().getString(R.string.search_icon));
        SearchViewStyler.applyStyle(searchView, getActivity().getResources().getColor(R.color.searchColorText), getActivity().getResources().getColor(R.color.searchColorTextHints));
        searchView.setOnQueryTextListener(new IconSearchListener(this));

        // restore a previous search query
        if(query.length() > 0) {
            // Expanding the view, setting the text without submitting it, then clearing focus
            // shows the old query without leaving the field focused.
            searchView.setIconified(false);
            searchView.setQuery(query, false);
            searchView.clearFocus();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the search item is handled here, by expanding the search view. Any other item
        // returns false.
        switch (item.getItemId()) {
            case R.id.menu_search:
                searchView.setIconified(false);
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onDetach() {
        // Stops this fragment adding the search item once it leaves its activity.
        setHasOptionsMenu(false);
        super.onDetach();
    }
}
