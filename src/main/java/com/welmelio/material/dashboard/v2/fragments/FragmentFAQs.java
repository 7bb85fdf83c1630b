/*
 * Lists question and answer pairs in a vertical RecyclerView with a search view in the toolbar.
 * onActivityCreated pairs the question and answer arrays by index into FaqItem objects for
 * FAQsAdapter. onCreateOptionsMenu styles the search view and hands its queries to a
 * FaqQueryListener built with this fragment. The search view is held in a static field, set when
 * the menu is built and cleared in onDestroy.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.FAQsAdapter;
import com.welmelio.material.dashboard.v2.items.FaqItem;
import com.welmelio.material.dashboard.v2.wallpaper.SearchViewStyler;
import com.selvetra.free.sentinels.icons.R;

import java.util.ArrayList;

public class FragmentFAQs extends Fragment {

    @InjectView(R.id.faqs_list)
    RecyclerView faqs_list;
    /**
     * Created in onActivityCreated and null until then.
     */
    FAQsAdapter adapter;
    @InjectView(R.id.empty)
    TextView empty;

    /**
     * Shared by all instances; each menu creation overwrites it with the newest search view.
     */
    public static SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faqs, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        ArrayList<FaqItem> faqsItems = new ArrayList<>();

        faqs_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        faqs_list.setItemAnimator(new DefaultItemAnimator());

        String[] questions = getActivity().getResources().getStringArray(R.array.question);
        String[] answers = getActivity().getResources().getStringArray(R.array.answer);

        // Pairs entries by index, so answers needs at least as many items as questions; 5
        // questions with 4 answers throws at index 4, and extra answers are ignored.
        for (int i = 0; i < questions.length; i++) {
            faqsItems.add(new FaqItem(questions[i], answers[i]));
        }

        adapter = new FAQsAdapter(faqsItems);
        faqs_list.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.menu_search);

        // Keeps the search item on the toolbar rather than in the overflow menu.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        searchItem.setVisible(true);

        // Expects the item's action view to be the support SearchView; any other type fails this
        // cast.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getActivity().getResources().getString(R.string.search_question));
        // Text and hint colours come from resources and are applied through SearchViewStyler.
        SearchViewStyler.applyStyle(searchView, getActivity().getResources().getColor(R.color.searchColorText), getActivity().getResources().getColor(R.color.searchColorTextHints));
        // A new listener is attached each time the menu is built, bound to this fragment.
        searchView.setOnQueryTextListener(new FaqQueryListener(this));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // The static search view holds the activity, so it is let go with the page.
        searchView = null;
        super.onDestroy();
    }
}
