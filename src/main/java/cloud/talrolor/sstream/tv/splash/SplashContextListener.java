/*
 * Runs the one-time injection of a HiltSplashActivity when its context becomes available, casting
 * its generated component to SplashActivityComponent.
 */
package cloud.talrolor.sstream.tv.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashContextListener implements OnContextAvailableListener {

  public final HiltSplashActivity activity;

  public SplashContextListener(HiltSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    HiltSplashActivity hiltActivity = this.activity;
    // The flag is set before injecting, so any later callback skips a second injection.
    if(!hiltActivity.injected) {
      hiltActivity.injected = true;
      ((SplashActivityComponent)hiltActivity.generatedComponent()).injectSplashActivity((SplashActivity)hiltActivity);
    }

  }

}
