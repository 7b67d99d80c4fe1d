package app.hilt.base;

import android.content.Context;

import cloud.talrolor.sstream.tv.setting.SettingsActivity;

// Listener that triggers injection when the activity's context becomes available.
// Ensures dependencies are injected only once for the activity.
public final class ActivityInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectingActivity host;

    public ActivityInjectListener(InjectingActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectingActivity activity = host;
        // Only the first context callback injects, because the flag is set before injecting. The
        // cast means host must be a SettingsActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((SettingsActivityInjector) activity.generatedComponent()).injectActivity((SettingsActivity) activity);
        }
    }
}
