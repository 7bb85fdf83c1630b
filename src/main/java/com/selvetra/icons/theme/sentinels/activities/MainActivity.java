/*
 * Main screen that hosts one content page in a container and lets a navigation drawer choose among
 * eight pages. onCreate sets the theme, injects the views, builds the drawer and billing, and then
 * picks the first page from one of three sources: saved state, a "restart" extra, or the launching
 * intent's action through handleIntent. The shared state is selectedPosition, currentPosition,
 * currentFragment and currentFragmentTag. selectFragment and setFragmentState only record a choice
 * in that state. showFragment is what replaces the container and ticks the drawer item; it is
 * called from onCreate and handleIntent and is exposed to the package through showFragmentOn. The
 * static pick-mode flags are set from the intent action and cleared again on back.
 */
package com.selvetra.icons.theme.sentinels.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.billing.inapp.iab.core.BillingHelper;
import com.welmelio.material.dashboard.v2.wallpaper.FragmentTags;
import com.welmelio.material.dashboard.v2.wallpaper.AccessChecker;
import com.welmelio.material.dashboard.v2.wallpaper.UpdateLauncher;
import com.welmelio.material.dashboard.v2.fragments.FragmentAbout;
import com.welmelio.material.dashboard.v2.fragments.FragmentApply;
import com.welmelio.material.dashboard.v2.fragments.FragmentFAQs;
import com.welmelio.material.dashboard.v2.fragments.FragmentIcons;
import com.welmelio.material.dashboard.v2.fragments.FragmentIconsViewPager;
import com.welmelio.material.dashboard.v2.fragments.FragmentRequest;
import com.welmelio.material.dashboard.v2.fragments.FragmentSettings;
import com.welmelio.material.dashboard.v2.fragments.FragmentSocial;
import com.welmelio.material.dashboard.v2.fragments.FragmentWallpapers;
import com.welmelio.material.dashboard.v2.fragments.dialogs.ChangelogDialog;
import com.welmelio.material.dashboard.v2.utils.PurchaseListener;
import com.licenses.ui.LicenseListDialog;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.selvetra.icons.theme.sentinels.billing.BillingHandler;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements PurchaseListener so purchase requests from the dashboard arrive at onPurchase.
 */
public class MainActivity extends AppCompatActivity implements PurchaseListener {
    /**
     * Built in setupDrawer during onCreate, so it already exists when onPostCreate and
     * onConfigurationChanged call into it.
     */
    private ActionBarDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;
    /**
     * Static and shared by every instance of this activity. After handleIntent runs, at most one
     * of the two pick-mode flags is true.
     */
    public static boolean iconPickMode;
    public static boolean contentPickMode;
    /**
     * Static, and assigned only in onCreate when premium requests are enabled; onPurchase and
     * onBackPressed check it for null before use.
     */
    public static BillingHelper billingHelper;
    /**
     * Set in restoreDrawerState; this flag gates drawer position 2, and wallpapersUnlocked gates
     * position 3 and the SET_WALLPAPER action.
     */
    boolean requestUnlocked;
    boolean wallpapersUnlocked;
    Fragment currentFragment;
    /**
     * Positions 0 to 7 follow the drawer menu's item order. currentPosition is the page shown and
     * selectedPosition the page just chosen; handleDrawerItem makes them equal again before
     * returning.
     */
    int currentPosition;
    int selectedPosition;
    /**
     * The action of the latest handled intent, or "none" when it had none; handleDefaultBack reads
     * it to clear the pick-mode flags.
     */
    private String intentAction;
    /**
     * Serves as the fragment transaction tag, the key for the back-press search handling, and the
     * value saved under "fragmentTAG".
     */
    private String currentFragmentTag;
    /**
     * Filled by ButterKnife.inject in onCreate; null before that call and after the injector's
     * reset.
     */
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @InjectView(R.id.drawer) NavigationView navigationView;

    // Lets other classes of this package show a fragment in the given activity.
    static void showFragmentOn(MainActivity activity, boolean updatePosition, Fragment toShow, int fragmentPos) {
        activity.showFragment(updatePosition, toShow, fragmentPos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the layout inflates
        // with the dark or light styles.
        if (MaterialDashboard.preferences.isDarkTheme()) {
            super.setTheme(R.style.AppThemeDark);
        } else {
            super.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the injector finds required views in the inflated
        // layout and fails if one is missing.
        ButterKnife.inject(this);
        // Clears any pick mode left by an earlier instance; handleIntent may set a flag again for
        // this launch.
        iconPickMode = false;
        contentPickMode = false;
        // Both setNavigationBarColor and setTaskDescription need API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            if (MaterialDashboard.preferences.isColoredNavbar()) {
                theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                getWindow().setNavigationBarColor(typedValue.data);
            }
            // Reuses typedValue, overwriting the navigation bar color with colorPrimary, which
            // becomes the recents-screen color next to the app name and logo.
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), logo, typedValue.data);
            setTaskDescription(taskDescription);
        }
        fragmentManager = getSupportFragmentManager();
        if (MaterialDashboard.preferences.isPremiumRequestEnabled()) {
            // The BillingHandler receives this activity, and onPurchase waits for its billingReady
            // flag.
            billingHelper = new BillingHelper(this, "YOUR_BASE64_PUBLIC_KEY", new BillingHandler(this));
        }
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The order matters here: restoreDrawerState may open the drawer, so the drawer must be
        // set up first, and it sets wallpapersUnlocked, which handleIntent's SET_WALLPAPER case
        // reads.
        setupDrawer();
        setupNavigation();
        restoreDrawerState();
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            if(extras != null) {
                // A true "restart" extra reopens the settings page at position 4 instead of
                // reading the intent action.
                boolean isRestart = extras.getBoolean("restart", false);
                if (isRestart) {
                    currentFragment = new FragmentSettings();
                    currentFragmentTag = FragmentTags.settings();
                    selectedPosition = 4;
                    currentPosition = selectedPosition;
                    showFragment(true, currentFragment, selectedPosition);
                } else {
                    handleIntent(this.getIntent());
                }
            } else {
                handleIntent(this.getIntent());
            }
        } else {
            // On recreation the fragment manager has already restored the fragment, so it is
            // looked up by the saved tag and shown again at the saved position.
            currentFragmentTag = savedInstanceState.getString("fragmentTAG");
            currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
            selectedPosition = savedInstanceState.getInt("position");
            currentPosition = selectedPosition;
            showFragment(true, currentFragment, selectedPosition);
        }
    }
    // Buys the product, or consumes it when it is already owned.
    @Override
    public void onPurchase(String paramString, int paramInt) {
        // When no helper exists or billing is not yet ready, the call does nothing.
        if ((billingHelper != null) && (BillingHandler.billingReady)) {
            if (!billingHelper.isPurchased(paramString)) {
                billingHelper.purchase(this, paramString);
                // Example: for a product not yet bought, the purchase flow starts and the product
                // id and request number are stored; for a product already owned, it is consumed
                // and the stored values are reset to false, 0 and "none".
                MaterialDashboard.preferences.setProductId(paramString);
                MaterialDashboard.preferences.setPremiumRequestNumber(paramInt);
            } else {
                billingHelper.consumePurchase(paramString);
                MaterialDashboard.preferences.setPremiumRequest(false);
                MaterialDashboard.preferences.setPremiumRequestNumber(0);
                MaterialDashboard.preferences.setProductId("none");
            }
        }
    }
    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // The billing helper gets the result first; only results it does not handle go to the
        // default handling.
        if (!billingHelper.handleActivityResult(paramInt1, paramInt2, paramIntent)) {
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
        }
    }
    private void restoreDrawerState() {
        // When the new-preferences flag is set, the dashboard preferences file is wiped once and
        // the flag is cleared.
        if (MaterialDashboard.preferences.isNewDashboardPreferences()) {
            // Clearing happens before setNewDashboardPreferences(false) so the flag write is not wiped by
            // the clear.
            getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", 0).edit().clear().apply();
            MaterialDashboard.preferences.setNewDashboardPreferences(false);
        }
        // With the access check, both unlock flags come from AccessChecker and the drawer opens
        // until the user has learned it. Without the check, both flags follow the enable-features
        // preference, and the changelog shows after an update.
        if (MaterialDashboard.preferences.isAccessCheckEnabled()) {
            requestUnlocked = AccessChecker.isUnlocked(this);
            wallpapersUnlocked = requestUnlocked;
            AccessChecker.check(this, MaterialDashboard.preferences.isEnableFeatures());
            if (!MaterialDashboard.preferences.isUserLearnedDrawer()) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } else {
            wallpapersUnlocked = MaterialDashboard.preferences.isEnableFeatures();
            requestUnlocked = MaterialDashboard.preferences.isEnableFeatures();
            if (MaterialDashboard.preferences.isAppUpdated()) {
                ChangelogDialog.show(getSupportFragmentManager());
            }
        }
    }

    // Picks the first page from the launching intent's action.
    private void handleIntent(Intent paramIntent) {
        intentAction = paramIntent.getAction();
        if (intentAction != null) {
            // The three launcher icon-pick actions open the icons page (position 1) in icon pick
            // mode. PICK and GET_CONTENT open the same page in content pick mode. Any other action
            // opens the apply page at position 0.
            switch (intentAction) {
                case "org.adw.launcher.icons.ACTION_PICK_ICON":
                    iconPickMode = true;
                    contentPickMode = false;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    currentPosition = 1;
                    break;
                case "com.phonemetra.turbo.launcher.icons.ACTION_PICK_ICON":
                    iconPickMode = true;
                    contentPickMode = false;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    currentPosition = 1;
                    break;
                case "com.novalauncher.THEME":
                    iconPickMode = true;
                    contentPickMode = false;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    currentPosition = 1;
                    break;
                case "android.intent.action.PICK":
                    iconPickMode = false;
                    contentPickMode = true;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    currentPosition = 1;
                    break;
                case "android.intent.action.GET_CONTENT":
                    iconPickMode = false;
                    contentPickMode = true;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    currentPosition = 1;
                    break;
                case "android.intent.action.SET_WALLPAPER":
                    iconPickMode = false;
                    contentPickMode = false;
                    // Wallpapers open only when they are unlocked and the access check is off;
                    // otherwise the action falls back to the apply page.
                    if (wallpapersUnlocked && !MaterialDashboard.preferences.isAccessCheckEnabled()) {
                        currentFragment = new FragmentWallpapers();
                        currentFragmentTag = FragmentTags.wallpapers();
                        currentPosition = 3;
                    } else {
                        iconPickMode = false;
                        contentPickMode = false;
                        currentFragment = new FragmentApply();
                        currentFragmentTag = FragmentTags.apply();
                        currentPosition = 0;
                    }
                    break;
                default:
                    iconPickMode = false;
                    contentPickMode = false;
                    currentFragment = new FragmentApply();
                    currentFragmentTag = FragmentTags.apply();
                    currentPosition = 0;
                    break;
            }
        } else {
            // A missing action is stored as "none" and shows the apply page at position 0.
            intentAction = "none";
            iconPickMode = false;
            contentPickMode = false;
            currentFragment = new FragmentApply();
            currentFragmentTag = FragmentTags.apply();
            currentPosition = 0;
        }
        // Syncs the chosen position so saved state and later drawer taps compare against the page
        // now shown.
        selectedPosition = currentPosition;
        showFragment(true, currentFragment, selectedPosition);
    }
    private void setupNavigation() {
        // Every drawer selection goes through handleDrawerItem, whose return value tells the
        // navigation view whether to check the item.
        navigationView.setNavigationItemSelectedListener(this::handleDrawerItem);
    }
    private boolean handleDrawerItem(MenuItem menuItem) {
        // Item ids not listed here leave selectedPosition unchanged, so the tap is treated like a
        // tap on the current page.
        switch (menuItem.getItemId()) {
            case R.id.drawer_apply:
                selectedPosition = 0;
                break;
            case R.id.drawer_icons:
                selectedPosition = 1;
                break;
            case R.id.drawer_icon_request:
                selectedPosition = 2;
                break;
            case R.id.drawer_wallpapers:
                selectedPosition = 3;
                break;
            case R.id.drawer_settings:
                selectedPosition = 4;
                break;
            case R.id.drawer_faqs:
                selectedPosition = 5;
                break;
            case R.id.drawer_social:
                selectedPosition = 6;
                break;
            case R.id.drawer_about:
                selectedPosition = 7;
                break;
        }
        if (selectedPosition != currentPosition) {
            // Example: with apply (0) showing and requestUnlocked false, a tap on request sets
            // selectedPosition to 2, the block is skipped, handled becomes false, and
            // selectedPosition returns to 0.
            if (selectedPosition == 2) {
                if (requestUnlocked) {
                    currentPosition = selectedPosition;
                    selectFragment(selectedPosition);
                    menuItem.setChecked(true);
                }
            } else if (selectedPosition == 3) {
                if (wallpapersUnlocked) {
                    currentPosition = selectedPosition;
                    selectFragment(selectedPosition);
                    menuItem.setChecked(true);
                }
            } else {
                currentPosition = selectedPosition;
                selectFragment(selectedPosition);
                menuItem.setChecked(true);
            }
        }
        // A refused tap leaves selectedPosition at the page shown and is not reported as handled,
        // so the navigation view ticks nothing; every other tap is handled.
        boolean handled = selectedPosition == currentPosition;
        selectedPosition = currentPosition;
        // The drawer closes after every tap, whether or not the tap was accepted.
        drawerLayout.closeDrawers();
        return handled;
    }
    private void setupDrawer() {
        if (MaterialDashboard.preferences.isDarkTheme()) {
            // Text and icons share one color state list, so checked items are highlighted in a
            // matching color for the active theme.
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.drawer_item_highlight_dark));
            navigationView.setItemIconTintList(getResources().getColorStateList(R.color.drawer_item_highlight_dark));
        } else {
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.drawer_item_highlight));
            navigationView.setItemIconTintList(getResources().getColorStateList(R.color.drawer_item_highlight));
        }
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.txt_open, R.string.txt_close);
        // Registering the toggle as the drawer listener lets drawer slides and open/close events
        // reach it.
        drawerLayout.setDrawerListener(drawerToggle);
    }
    /**
     * Each position maps to the page at that index of the drawer order; a value outside 0 to 7
     * changes nothing.
     */
    private void selectFragment(int position) {
        switch (position) {
            case 0:
                setFragmentState(position, new FragmentApply(), FragmentTags.apply());
                break;
            case 1:
                setFragmentState(position, new FragmentIconsViewPager(), FragmentTags.icons());
                break;
            case 2:
                setFragmentState(position, new FragmentRequest(), FragmentTags.request());
                break;
            case 3:
                setFragmentState(position, new FragmentWallpapers(), FragmentTags.wallpapers());
                break;
            case 4:
                setFragmentState(position, new FragmentSettings(), FragmentTags.settings());
                break;
            case 5:
                setFragmentState(position, new FragmentFAQs(), FragmentTags.faqs());
                break;
            case 6:
                setFragmentState(position, new FragmentSocial(), FragmentTags.social());
                break;
            case 7:
                setFragmentState(position, new FragmentAbout(), FragmentTags.about());
                break;
        }
    }
    /**
     * Only records the choice; the fragment manager and the menu are left untouched.
     */
    private void setFragmentState(int selectedPos, Fragment toShow, String toShowTAG) {
        selectedPosition = selectedPos;
        currentFragment = toShow;
        currentFragmentTag = toShowTAG;
    }
    /**
     * The transaction uses the currentFragmentTag field rather than a parameter, so callers must
     * set the tag before calling.
     */
    private void showFragment(boolean updatePosition, Fragment toShow, int fragmentPos) {
        try {
            // commit throws IllegalStateException once the activity's state has been saved. The
            // retry with commitAllowingStateLoss still swaps the page but may be lost if the
            // activity is later restored.
            fragmentManager.beginTransaction().replace(R.id.container, toShow, currentFragmentTag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } catch (IllegalStateException ignored) {
            fragmentManager.beginTransaction().replace(R.id.container, toShow, currentFragmentTag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
        }
        if (updatePosition) {
            // fragmentPos indexes the menu's items directly, so positions must match the menu
            // order; the title below comes from the same item.
            navigationView.getMenu().getItem(fragmentPos).setChecked(true);
        }
        getSupportActionBar().setTitle(navigationView.getMenu().getItem(fragmentPos).getTitle());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Adds the changelog, license, rate and report items handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean isHandled;
        switch (menuItem.getItemId()) {
            case R.id.menu_changelog:
                ChangelogDialog.show(getSupportFragmentManager());
                isHandled = true;
                break;
            case R.id.menu_license:
                LicenseListDialog.show(getSupportFragmentManager());
                isHandled = true;
                break;
            case R.id.menu_ratereview:
                // Opens this app's store listing, built from the running package name.
                Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                goToMarketIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(goToMarketIntent);
                isHandled = true;
                break;
            case R.id.menu_reportbugs:
                UpdateLauncher.launch(this);
                isHandled = true;
                break;
            default:
                // Items not listed here, including any the drawer toggle's home button produces,
                // go to the default handling.
                isHandled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return isHandled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reaching the running activity picks the page again from its action, as on
        // first launch.
        this.handleIntent(intent);
        super.onNewIntent(intent);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's icon with the drawer state once the activity's restored state has
        // been applied.
        drawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the drawer toggle, keeping its icon and state
        // consistent.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does back reach the
        // page-specific handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            try {
                // The billing helper is released before the page is checked, so this also happens
                // when back only collapses a search view.
                if (billingHelper != null) {
                    billingHelper.release();
                }
                // On the icons or FAQs page, back collapses an expanded search view instead of
                // leaving. Any exception, including the NullPointerException a null tag causes in
                // a string switch, falls through to the default back handling.
                switch (currentFragmentTag) {
                    case "FRAGMENT_ICONS":
                        if (!FragmentIcons.searchView.isIconified()) {
                            FragmentIcons.searchView.setIconified(true);
                        } else {
                            handleDefaultBack();
                        }
                        break;
                    case "FRAGMENT_FAQS":
                        if (!FragmentFAQs.searchView.isIconified()) {
                            FragmentFAQs.searchView.setIconified(true);
                        } else {
                            handleDefaultBack();
                        }
                        break;
                    default:
                        handleDefaultBack();
                        break;
                }
            } catch (Exception ignored) {
                handleDefaultBack();
            }
        }
    }

    private void handleDefaultBack() {
        // Each listed action clears both pick-mode flags; any other action leaves them as they are
        // before the default back runs.
        if (intentAction != null) {
            switch (intentAction) {
                case "org.adw.launcher.icons.ACTION_PICK_ICON":
                    contentPickMode = false;
                    iconPickMode = false;
                    break;
                case "com.phonemetra.turbo.launcher.icons.ACTION_PICK_ICON":
                    contentPickMode = false;
                    iconPickMode = false;
                    break;
                case "com.novalauncher.THEME":
                    contentPickMode = false;
                    iconPickMode = false;
                    break;
                case "android.intent.action.PICK":
                    contentPickMode = false;
                    iconPickMode = false;
                    break;
                case "android.intent.action.GET_CONTENT":
                    contentPickMode = false;
                    iconPickMode = false;
                    break;
                case "android.intent.action.SET_WALLPAPER":
                    contentPickMode = false;
                    iconPickMode = false;
                    break;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onCreate to restore the page shown and its drawer item.
        outState.putInt("position", selectedPosition);
        outState.putString("fragmentTAG", currentFragmentTag);
        super.onSaveInstanceState(outState);
    }
}
