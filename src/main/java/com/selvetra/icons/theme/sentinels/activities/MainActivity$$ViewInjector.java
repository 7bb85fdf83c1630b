package com.selvetra.icons.theme.sentinels.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.selvetra.free.sentinels.icons.R;

/**
 * ButterKnife view injector for {@link com.selvetra.icons.theme.sentinels.activities.MainActivity}.
 */
public class MainActivity$$ViewInjector implements Injector<MainActivity> {
  /**
   * Injects the annotated views of the specified {@link MainActivity} target using
   * the specified {@code finder} to resolve view references.
   *
   * @param finder The object providing access to views by id.
   * @param target The target onto which to inject the views.
   * @param source The source of the views.
   */
  @Override public void inject(final Finder finder, final MainActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so each of these three ids
    // must exist in activity_main.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.<DrawerLayout>castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'navigationView'");
    target.navigationView = finder.<NavigationView>castView(view, R.id.drawer, "field 'navigationView'");
  }

  /**
   * Resets fields annotated in {@link MainActivity} to {@code null}.
   *
   * @param target The target to be cleared.
   */
  @Override public void reset(MainActivity target) {
    // After reset the three view fields are null and must not be used until inject runs again.
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
  }
}
