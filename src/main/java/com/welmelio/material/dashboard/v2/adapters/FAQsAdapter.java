/*
 * Keeps two lists: the full list from the constructor and a working copy that the RecyclerView
 * shows. filter rebuilds the copy from the full list on every call, so successive queries never
 * narrow an earlier result. An empty query restores every item, because every string contains the
 * empty string.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.welmelio.material.dashboard.v2.items.FaqItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A row per question with its answer; filter keeps the items whose question or answer holds the
 * text.
 */
public class FAQsAdapter extends RecyclerView.Adapter<FAQsAdapter.ViewHolder> {
    private List<FaqItem> allItems;
    private List<FaqItem> items;

    public FAQsAdapter(List<FaqItem> items) {
        this.allItems = items;
        this.items = new ArrayList<>(items);
    }

    /**
     * Matching is a case-insensitive substring test that lowercases both sides in the default
     * locale. A null text throws at the first line.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        items.clear();
        for (FaqItem item : allItems) {
            if (item.getQuestion().toLowerCase(Locale.getDefault()).contains(query)
                    || item.getAnswer().toLowerCase(Locale.getDefault()).contains(query)) {
                items.add(item);
            }
        }
        // The whole set is reported changed because any number of rows may have appeared or gone.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.question.setText(items.get(position).getQuestion());
        holder.answer.setText(items.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        ViewHolder(View view) {
            super(view);
            question = view.findViewById(R.id.title);
            answer = view.findViewById(R.id.subtitle);
        }
    }
}
