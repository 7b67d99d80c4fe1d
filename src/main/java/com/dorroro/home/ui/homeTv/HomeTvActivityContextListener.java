/*
 * Runs the Hilt activity injection when the context first becomes available, and the shared
 * injected flag keeps repeat callbacks from injecting again.
 */
package com.dorroro.home.ui.homeTv;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HomeTvActivityContextListener implements OnContextAvailableListener {
  public final HomeTvHiltActivity activity;

  public HomeTvActivityContextListener(HomeTvHiltActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // The flag is set before the component is fetched, so a re-entrant callback cannot inject
      // twice.
      activity.injected = true;
      HomeTvActivityInjector injector = (HomeTvActivityInjector) activity.generatedComponent();
      // Fails fast if the activity is not a TvSearchActivity.
      TvSearchActivity searchActivity = (TvSearchActivity) activity;
      // The injector takes no argument, so the cast above is the only check on the activity's
      // type.
      injector.inject();
    }
  }
}
