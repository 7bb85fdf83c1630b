/*
 * Binds the icon page's grid and empty-state text from an inflated layout into a FragmentIcons
 * instance when ButterKnife.inject runs. It clears both fields again on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.selvetra.free.sentinels.icons.R;

public class FragmentIcons$$ViewInjector implements Injector<com.welmelio.material.dashboard.v2.fragments.FragmentIcons> {
  @Override
  public void inject(Finder finder, final com.welmelio.material.dashboard.v2.fragments.FragmentIcons target, Object source) {
    // findRequiredView throws with the field name in its message if the layout has no such id, so
    // both views must be in the layout.
    target.iconsgrid = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.icons_grid, "field 'iconsgrid'"), R.id.icons_grid, "field 'iconsgrid'");
    target.empty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
  }

  @Override
  public void reset(com.welmelio.material.dashboard.v2.fragments.FragmentIcons target) {
    target.iconsgrid = null;
    target.empty = null;
  }
}
