/*
 * Binds the request list, its progress bar and the floating action button from the inflated layout
 * into FragmentRequest when ButterKnife.inject runs. It sets all three fields to null on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melnykov.fab.FloatingActionButton;
import com.selvetra.free.sentinels.icons.R;

public class FragmentRequest$$ViewInjector implements Injector<com.welmelio.material.dashboard.v2.fragments.FragmentRequest> {
  @Override
  public void inject(Finder finder, final com.welmelio.material.dashboard.v2.fragments.FragmentRequest target, Object source) {
    // Each lookup is required, so a layout without any one of these ids throws with the field name
    // in its message rather than leaving a null field.
    target.requestlist = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.request_list, "field 'requestlist'"), R.id.request_list, "field 'requestlist'");
    target.progress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.request_progress, "field 'progress'"), R.id.request_progress, "field 'progress'");
    target.fab = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.request_fab, "field 'fab'"), R.id.request_fab, "field 'fab'");
  }

  @Override
  public void reset(com.welmelio.material.dashboard.v2.fragments.FragmentRequest target) {
    target.requestlist = null;
    target.progress = null;
    target.fab = null;
  }
}
