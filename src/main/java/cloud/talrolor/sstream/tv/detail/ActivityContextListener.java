/*
 * Runs member injection for the detail activity the first time a context becomes available, using
 * the activity's shared injected flag so that later callbacks do nothing.
 */
package cloud.talrolor.sstream.tv.detail;

import android.content.Context;

public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final DetailBaseActivity activity;

    public ActivityContextListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        DetailBaseActivity activity = this.activity;
        // The flag is set before the injector runs, so a repeated callback skips injection.
        if (!activity.injected) {
            activity.injected = true;
            DetailActivityInjector injector = (DetailActivityInjector) activity.generatedComponent();
            DetailActivity detailActivity = (DetailActivity) activity;
            injector.inject3();
        }
    }
}
