/*
 * Fills FragmentApply's applygrid field from the view with id apply_grid found in source, casting
 * it to RecyclerView; reset sets the field back to null.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.selvetra.free.sentinels.icons.R;

public class FragmentApply$$ViewInjector implements Injector<FragmentApply> {
  @Override public void inject(Finder finder, FragmentApply target, Object source) {
    View view;
    // The id is apply_grid while the field is applygrid; the quoted text names the field in the
    // error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.apply_grid, "field 'applygrid'");
    target.applygrid = finder.castView(view, R.id.apply_grid, "field 'applygrid'");
  }

  @Override public void reset(FragmentApply target) {
    target.applygrid = null;
  }
}
