/*
 * Binds the pager and its tab strip from the inflated layout into FragmentIconsViewPager when
 * ButterKnife.inject runs. It sets both fields to null on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.astuetz.PagerSlidingTabStrip;
import com.selvetra.free.sentinels.icons.R;

public class FragmentIconsViewPager$$ViewInjector implements Injector<com.welmelio.material.dashboard.v2.fragments.FragmentIconsViewPager> {
  @Override
  public void inject(Finder finder, final com.welmelio.material.dashboard.v2.fragments.FragmentIconsViewPager target, Object source) {
    // Both views are required. A layout without either id makes the finder throw rather than leave
    // a null field.
    target.pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.tabs = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
  }

  @Override
  public void reset(com.welmelio.material.dashboard.v2.fragments.FragmentIconsViewPager target) {
    target.pager = null;
    target.tabs = null;
  }
}
