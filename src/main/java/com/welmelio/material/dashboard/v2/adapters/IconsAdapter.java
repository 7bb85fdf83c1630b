/*
 * Shows IconItem resources in item_icon cells and filters like the FAQ list, matching on the icon
 * name only. A tap reads MainActivity's static pick flags. In icon-pick mode the icon returns as a
 * decoded bitmap, in content-pick mode as an android.resource URI, and in both the host activity
 * finishes with RESULT_OK. Otherwise a dialog shows the icon. The context is cast to Activity, so
 * it must be the activity started for the result.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.welmelio.material.dashboard.v2.items.IconItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A cell per icon. A tap returns the icon to the app that asked for one (the pick modes of
 * MainActivity), or else shows it large with its name.
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.ViewHolder> {
    private Context context;
    private List<IconItem> allIcons;
    private List<IconItem> icons;

    public IconsAdapter(Context context, List<IconItem> icons) {
        this.context = context;
        this.allIcons = icons;
        this.icons = new ArrayList<>(icons);
    }

    /**
     * Each call starts again from allIcons, so going from "ca" back to "c" widens the grid again.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        icons.clear();
        for (IconItem icon : allIcons) {
            if (icon.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                icons.add(icon);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IconItem icon = icons.get(position);
        holder.icon.setImageResource(icon.getIconId());
        // Naming the image lets accessibility services read the icon's name aloud.
        holder.icon.setContentDescription(icon.getName());
        holder.itemView.setOnClickListener(v -> onIconClick(icon));
    }

    private void onIconClick(IconItem icon) {
        // Both flags false is the browsing case; when both are true, the icon-pick branch wins.
        if (MainActivity.iconPickMode || MainActivity.contentPickMode) {
            Intent result = new Intent();
            if (MainActivity.iconPickMode) {
                // The bitmap travels inside the result intent itself, so a larger icon makes a
                // larger result payload.
                result.putExtra("icon", BitmapFactory.decodeResource(context.getResources(), icon.getIconId()));
            } else {
                result.setData(Uri.parse("android.resource://" + context.getPackageName() + "/" + icon.getIconId()));
                // Grants the receiving app read access to the URI.
                result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            ((Activity) context).setResult(Activity.RESULT_OK, result);
            ((Activity) context).finish();
        } else {
            // No parent is given because the dialog places the view, not a layout here.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_icon, null);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon.getIconId());
            new AlertDialog.Builder(context)
                    .setTitle(icon.getName())
                    .setView(view)
                    .setPositiveButton(R.string.close, null)
                    .show();
        }
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
        }
    }
}
