package app.hilt.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the settings screens. It points the preference manager at the app's preference file and,
 * for a screen that listens to preference changes, keeps the listener registered while the screen
 * is resumed. Subclasses call super.onCreatePreferences first and then load their own XML.
 */
public abstract class HostFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getContext();
        // Without a context the manager keeps its default file.
        if (context != null) {
            getPreferenceManager().setSharedPreferencesName(context.getPackageName());
            getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this instanceof SharedPreferences.OnSharedPreferenceChangeListener) {
            getPreferenceManager().getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
        }
    }

    @Override
    public void onPause() {
        // Unregistered on pause so a screen in the back stack does not react to changes.
        if (this instanceof SharedPreferences.OnSharedPreferenceChangeListener) {
            getPreferenceManager().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
        }
        super.onPause();
    }
}
