/*
 * Shows RequestItem rows and keeps the selection inside the items themselves. The list is held by
 * reference, so any code holding the same list sees the selection without asking the adapter.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.welmelio.material.dashboard.v2.items.RequestItem;

import java.util.List;

/**
 * A row per app; tapping a row selects or unselects it.
 */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {
    private List<RequestItem> apps;

    public RequestAdapter(List<RequestItem> apps) {
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RequestItem app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        holder.check.setChecked(app.isSelected());
        // Reads the holder's current adapter position, not the bound position, because rows can
        // move after binding and a captured index could toggle the wrong item.
        holder.itemView.setOnClickListener(v -> {
            RequestItem clicked = apps.get(holder.getAdapterPosition());
            clicked.setSelected(!clicked.isSelected());
            // Rebinds only that row, which refreshes its checkbox from the item's new state.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.request_icon);
            name = view.findViewById(R.id.request_name);
            check = view.findViewById(R.id.request_check);
        }
    }
}
