/*
 * Shows a selectable list of RequestItem entries and submits the chosen ones as icon requests.
 * onActivityCreated sets up the list, the floating button and a cache directory, then starts
 * IconLoadTask. Pressing the button gathers the selected positions into selectedPositions and
 * checks them against the premium or regular limits in MaterialDashboard.preferences. It starts
 * RequestSubmitTask only when those checks pass. loadAppIcon, toBitmap and saveBitmap are public
 * helpers that turn an icon drawable into a PNG in cacheDir and record its path in
 * downloadedPaths.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.RequestAdapter;
import com.welmelio.material.dashboard.v2.items.RequestItem;
import com.welmelio.material.dashboard.v2.wallpaper.AppNameUtil;
import com.welmelio.material.dashboard.v2.wallpaper.DialogHelper;
import com.alertdialogpro.AlertDialogPro;
import com.melnykov.fab.FloatingActionButton;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentRequest extends Fragment implements View.OnClickListener {

    public static RequestAdapter requestAdapter;

    @InjectView(R.id.request_list)
    RecyclerView requestlist;

    @InjectView(R.id.request_progress)
    ProgressBar progress;

    @InjectView(R.id.request_fab)
    FloatingActionButton fab;

    /**
     * Kept so onDetach can cancel the load while it is still running.
     */
    private AsyncTask loadTask;
    List<RequestItem> requestedItems;
    /**
     * Indexes into requestedItems from the last button press. Every branch of onClick that does
     * not submit clears it.
     */
    List<Integer> selectedPositions;
    /**
     * File paths of the icons passed to saveBitmap, in call order.
     */
    List<String> downloadedPaths;
    File cacheDir;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
        requestedItems = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        downloadedPaths = new ArrayList<>();
        requestlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        requestlist.setHasFixedSize(true);
        requestlist.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration makes item changes redraw without the change animation.
        requestlist.getItemAnimator().setChangeDuration(0);
        // Ties the button to the list's scrolling, so it hides and shows as the list moves.
        fab.attachToRecyclerView(requestlist);
        fab.setOnClickListener(this);
        try{
            // getExternalCacheDir returns null when external storage is unavailable. toString then
            // throws, and the internal cache directory is used instead.
            cacheDir = new File(getActivity().getExternalCacheDir().toString());
        }catch (NullPointerException npe) {
            cacheDir = new File(getActivity().getCacheDir().toString());
            Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(npe));
        }
        // Loading starts only after cacheDir and all three lists exist.
        loadRequestIcons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_fab:
                // collect selected positions, stopping at the first already requested app
                boolean alreadyRequested = false;
                // Positions are gathered in list order. When a selected item is already requested,
                // the loop stops and the whole press is refused, even if the other selections were
                // valid.
                for (int i = 0; i < requestedItems.size(); i++) {
                    if (requestedItems.get(i).isSelected()) {
                        if (requestedItems.get(i).isRequested()) {
                            alreadyRequested = true;
                            break;
                        } else {
                            selectedPositions.add(i);
                        }
                    }
                }

                if (alreadyRequested) {
                    selectedPositions.clear();
                    new AlertDialogPro.Builder(getActivity())
                            .setCancelable(false)
                            .setTitle(getResources().getString(R.string.iconrequest))
                            .setMessage(getString(R.string.requested))
                            .setPositiveButton(getResources().getString(R.string.close), null)
                            .show();
                } else if (selectedPositions.size() > 0) {
                    // Premium mode checks only the count against getPremiumRequestNumber and needs
                    // a network connection. The used regular count is not changed on this path.
                    if (MaterialDashboard.preferences.isPremiumRequest()) {
                        if (selectedPositions.size() <= MaterialDashboard.preferences.getPremiumRequestNumber()) {
                            if (MaterialDashboard.preferences.isNetworkAvailable()) {
                                submitRequest();
                            } else {
                                DialogHelper.createPremiumDialog(getActivity(), getActivity().getResources().getString(R.string.premium_request), getActivity().getResources().getString(R.string.premium_request_internet), getResources().getString(R.string.close)).show();
                                selectedPositions.clear();
                            }
                        } else {
                            DialogHelper.createPremiumDialog(getActivity(), getActivity().getResources().getString(R.string.premium_request), getActivity().getResources().getString(R.string.premium_request_limit) + " " + MaterialDashboard.preferences.getPremiumRequestNumber() + " " + getActivity().getResources().getString(R.string.premium_request_limit1) + " " + selectedPositions.size() + " " + getActivity().getResources().getString(R.string.premium_request_limit2) + "\n\n" + getActivity().getResources().getString(R.string.premium_request_limit3), getResources().getString(R.string.close)).show();
                            selectedPositions.clear();
                        }
                    } else {
                        if (MaterialDashboard.preferences.isLimitRequest()) {
                            // Regular limited mode adds past requests to the new ones. With a
                            // limit of 10 and 7 used, 3 selected gives 10, so the used count is
                            // raised to 10 before the submit starts. Selecting 4 gives 11, which
                            // is refused.
                            if (selectedPositions.size() + MaterialDashboard.preferences.getUsedRegularRequest() <= MaterialDashboard.preferences.getNumberLimitRequest()) {
                                MaterialDashboard.preferences.setUsedRegularRequest(MaterialDashboard.preferences.getUsedRegularRequest() + selectedPositions.size());
                                submitRequest();
                            } else {
                                // When the used count equals the limit, the limit-reached message
                                // is shown. Any other overrun, e.g. 7 used plus 4 selected with a
                                // limit of 10, gets the message stating the limit and the used
                                // count.
                                if (MaterialDashboard.preferences.getUsedRegularRequest() == MaterialDashboard.preferences.getNumberLimitRequest()) {
                                    DialogHelper.createRequestDialog(getActivity(), getActivity().getResources().getString(R.string.iconrequest), getActivity().getResources().getString(R.string.request_limit_reached) + " " + MaterialDashboard.preferences.getUsedRegularRequest() + " " + getActivity().getResources().getString(R.string.request_limit_reached1), getResources().getString(R.string.premium_request_buy)).show();
                                } else {
                                    DialogHelper.createRequestDialog(getActivity(), getActivity().getResources().getString(R.string.iconrequest), getActivity().getResources().getString(R.string.request_limit) + " " + MaterialDashboard.preferences.getNumberLimitRequest() + " " + getActivity().getResources().getString(R.string.request_limit1) + "\n\n" + getActivity().getResources().getString(R.string.request_limit2) + " " + MaterialDashboard.preferences.getUsedRegularRequest() + " " + getActivity().getResources().getString(R.string.request_limit3), getResources().getString(R.string.premium_request_buy)).show();
                                }
                                selectedPositions.clear();
                            }
                        } else {
                            // With no limit set, any non-empty selection is submitted.
                            submitRequest();
                        }
                    }
                } else {
                    // Reached only when no position was gathered.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.request_notselected), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void loadRequestIcons() {
        // Runs the task on AsyncTask's default executor and keeps it so it can be cancelled.
        loadTask = new IconLoadTask(this).execute();
    }

    private void submitRequest() {
        new RequestSubmitTask(this).execute();
    }

    /**
     * Writes a full-quality PNG named from the app name, lower-cased with spaces turned to
     * underscores, e.g. "My App" becomes my_app.png in cacheDir. The path is added to
     * downloadedPaths before the directory is checked or the file is written. A missing directory
     * is created, and if mkdirs fails nothing is written.
     */
    public void saveBitmap(Bitmap bitmapImage, String appname) {
        downloadedPaths.add(cacheDir.toString() + "/" + appname.toLowerCase().replace(" ", "_") + ".png");
        boolean success = true;
        if (!cacheDir.exists()) {
            success = cacheDir.mkdirs();
        }
        if (success) {
            File file = new File(cacheDir, appname.toLowerCase().replace(" ", "_") + ".png");
            try (FileOutputStream outstream = new FileOutputStream(file)) {
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outstream);
                outstream.flush();
            } catch (IOException | NullPointerException e) {
                Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(e));
            } catch (OutOfMemoryError e) {
                // retry once after freeing memory
                System.gc();
                try (FileOutputStream outstream = new FileOutputStream(file)) {
                    bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outstream);
                    outstream.flush();
                } catch (IOException | NullPointerException | OutOfMemoryError e2) {
                    Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(e2));
                }
            }
        }
    }

    /**
     * Returns the ic_default drawable when loading throws ClassCastException. It also returns it
     * when a retry after System.gc still runs out of memory.
     */
    public Drawable loadAppIcon(ResolveInfo info) {
        Drawable icon;
        try {
            icon = info.activityInfo.loadIcon(getActivity().getPackageManager());
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
                icon = info.activityInfo.loadIcon(getActivity().getPackageManager());
            } catch (OutOfMemoryError e2) {
                icon = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_default, null);
            }
        } catch (ClassCastException e) {
            icon = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_default, null);
        }
        return icon;
    }

    /**
     * Returns the drawable's own bitmap, so it only works for a BitmapDrawable. Any other drawable
     * throws ClassCastException to the caller. If the PNG compress runs out of memory, the cast
     * and compress are repeated once after System.gc, and a second failure propagates.
     */
    public Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        try {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, new ByteArrayOutputStream());
        } catch (OutOfMemoryError e) {
            System.gc();
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, new ByteArrayOutputStream());
        }
        return bitmap;
    }

    @Override
    public void onDetach() {
        try{
            // The load task is cancelled only while the progress bar is visible. Any exception
            // from this check or the cancel is logged, so detaching still completes.
            if (progress.getVisibility() == View.VISIBLE) {
                loadTask.cancel(true);
                Log.d("AsyncTask", "Cancelled");
            }
        }catch (Exception e){
            Log.d(AppNameUtil.getAppName(getActivity()), Log.getStackTraceString(e));
        }
        super.onDetach();
    }
}
