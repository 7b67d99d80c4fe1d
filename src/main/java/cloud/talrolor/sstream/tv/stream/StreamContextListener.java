/*
 * Runs the one-time injection of a HiltStreamActivity when its context becomes available, casting
 * its generated component to StreamActivityComponent.
 */
package cloud.talrolor.sstream.tv.stream;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class StreamContextListener implements OnContextAvailableListener {

  public final HiltStreamActivity activity;

  public StreamContextListener(HiltStreamActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    HiltStreamActivity hiltActivity = this.activity;
    // The flag is set before injecting, so any later callback skips a second injection.
    if(!hiltActivity.injected) {
      hiltActivity.injected = true;
      ((StreamActivityComponent)hiltActivity.generatedComponent()).injectStreamActivity((StreamActivity)hiltActivity);
    }

  }

}
