/*
 * Binds LauncherItem rows into item_apply cells and turns a tap into an intent started through the
 * constructor's context. The first package name of each item decides the outcome. For an installed
 * launcher it selects which theme action applyIntent builds. For a missing launcher it forms the
 * store URL. Both cases carry the item's package, so that name must match the launcher's real
 * package.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvetra.free.sentinels.icons.R;
import com.welmelio.material.dashboard.v2.items.LauncherItem;

import java.util.List;

/**
 * The launchers: tapping an installed one applies this icon pack through its public intent,
 * tapping another opens its store page.
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> {
    private Context context;
    private List<LauncherItem> launchers;

    public ApplyAdapter(Context context, List<LauncherItem> launchers) {
        this.context = context;
        this.launchers = launchers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LauncherItem launcher = launchers.get(position);
        holder.icon.setImageResource(launcher.getIcon());
        holder.name.setText(launcher.getName());
        holder.state.setText(launcher.isInstalled() ? R.string.apply_installed : R.string.apply_not_installed);
        // Only packages[0] is read, so when a launcher has several editions the first one listed
        // is always targeted. This holds even when installation was detected through another
        // edition.
        holder.itemView.setOnClickListener(v -> context.startActivity(launcher.isInstalled() ? applyIntent(launcher.getPackages()[0])
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + launcher.getPackages()[0]))));
    }

    /**
     * Picks the theme action and extras from the launcher's package. Every branch puts this app's
     * package name into the intent so the launcher can find the icons. Any package not matched by
     * a case falls to the default branch, so an unrecognised installed launcher gets that default
     * action rather than an error.
     */
    private Intent applyIntent(String launcher) {
        String pack = context.getPackageName();
        Intent intent;
        switch (launcher) {
            case "org.adw.launcher":
                intent = new Intent("org.adw.launcher.SET_THEME").putExtra("org.adw.launcher.theme.NAME", pack);
                break;
            case "com.anddoes.launcher":
                intent = new Intent("com.anddoes.launcher.SET_THEME").putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
                break;
            case "com.teslacoilsw.launcher":
                // Only this case pins the intent to the launcher with setPackage, so it reaches
                // that app alone. The other cases are resolved by their action.
                intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME").setPackage(launcher)
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
                break;
            default:
                intent = new Intent("ginlemon.smartlauncher.setGSLTHEME").putExtra("package", pack);
                break;
        }
        // NEW_TASK lets the intent start even when the context is not an Activity, which Android
        // requires when starting from a non-Activity context.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public int getItemCount() {
        return launchers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView state;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.launcher_icon);
            name = view.findViewById(R.id.launcher_name);
            state = view.findViewById(R.id.launcher_state);
        }
    }
}
