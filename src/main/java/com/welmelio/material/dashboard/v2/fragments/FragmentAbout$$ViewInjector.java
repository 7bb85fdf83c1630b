/*
 * Fills FragmentAbout's appversion field from the view with id appversion found in source, casting
 * it to the field's type; reset sets the field back to null.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.selvetra.free.sentinels.icons.R;

public class FragmentAbout$$ViewInjector implements Injector<FragmentAbout> {
  @Override public void inject(Finder finder, FragmentAbout target, Object source) {
    View view;
    // The quoted text names the field in the error raised when no such view exists.
    view = finder.findRequiredView(source, R.id.appversion, "field 'appversion'");
    target.appversion = finder.castView(view, R.id.appversion, "field 'appversion'");
  }

  @Override public void reset(FragmentAbout target) {
    target.appversion = null;
  }
}
