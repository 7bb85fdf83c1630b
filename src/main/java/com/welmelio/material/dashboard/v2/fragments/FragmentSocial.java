/*
 * Shows the names from R.array.social_names in a plain list. A tap opens the matching entry of
 * R.array.social_links with ACTION_VIEW.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvetra.free.sentinels.icons.R;

/**
 * The app's social links; tapping one opens it.
 */
public class FragmentSocial extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        final String[] links = getResources().getStringArray(R.array.social_links);
        ListView list = v.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.social_names)));
        // The tapped position indexes the links array directly, so both arrays must share order
        // and length. A names array longer than the links array throws on its extra rows.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position]))));
        return v;
    }
}
