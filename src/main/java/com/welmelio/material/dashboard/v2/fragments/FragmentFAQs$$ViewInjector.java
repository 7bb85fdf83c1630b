/*
 * Binds FragmentFAQs' empty TextView and faqs_list RecyclerView to the views with those ids in
 * source, in that order, and nulls both fields on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.selvetra.free.sentinels.icons.R;

public class FragmentFAQs$$ViewInjector implements Injector<FragmentFAQs> {
  @Override public void inject(Finder finder, FragmentFAQs target, Object source) {
    View view;
    // Each lookup fails with its quoted field name if the view is absent, so both ids have to
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.faqs_list, "field 'faqs_list'");
    target.faqs_list = finder.castView(view, R.id.faqs_list, "field 'faqs_list'");
  }

  @Override public void reset(FragmentFAQs target) {
    target.empty = null;
    target.faqs_list = null;
  }
}
