package com.welmelio.material.dashboard.v2.wallpaper;

import android.support.v7.widget.SearchView;
import android.widget.EditText;

/**
 * Colours the query text and hint of a toolbar search view.
 */
public class SearchViewStyler {
    public static void applyStyle(SearchView searchView, int textColor, int hintColor){
        EditText searchText = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchText.setTextColor(textColor);
        searchText.setHintTextColor(hintColor);
    }
}
