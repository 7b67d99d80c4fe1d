/*
 * Runs member injection for the search activity once its context becomes available, guarded by the
 * activity's injected flag so only the first callback injects.
 */
package cloud.talrolor.sstream.tv.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SearchActivityContextListener implements OnContextAvailableListener {
    public final SearchActivityBase activity;

    public SearchActivityContextListener(SearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        SearchActivityBase base = this.activity;
        if (base.injected) {
            return;
        }
        // The flag is set before injecting, so a repeated or re-entrant callback returns at the
        // check above.
        base.injected = true;
        SearchActivityComponent component = (SearchActivityComponent) base.generatedComponent();
        // the cast checks that the host really is a SearchActivity
        SearchActivity searchActivity = (SearchActivity) base;
        component.injectSearchActivity();
    }
}
