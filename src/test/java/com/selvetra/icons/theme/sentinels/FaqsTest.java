/*
 * Opens the FAQ page, checks that it lists every question from the question array starting with
 * the first, then filters the list through the static search view.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.fragments.FragmentFAQs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqsTest {
    @Test
    public void listsAndSearchesQuestions() {
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_faqs);
        RecyclerView list = activity.findViewById(R.id.faqs_list);
        View empty = activity.findViewById(R.id.empty);
        String[] questions = activity.getResources().getStringArray(R.array.question);
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertEquals(questions[0], AppRun.rowTexts(list).get(0));

        // Expands the search view before setting its query.
        FragmentFAQs.searchView.setIconified(false);
        // An all-caps query is expected to match exactly one question, with the empty view hidden.
        FragmentFAQs.searchView.setQuery("WALLPAPER", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());

        // A query that matches nothing empties the list and shows the empty view.
        FragmentFAQs.searchView.setQuery("xyz", false);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
