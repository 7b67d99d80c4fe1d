/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdColony {
    /** Runs the ad requests. */
    public static final ExecutorService a = Executors.newSingleThreadExecutor();

    private AdColony() {
    }

    /** Applies app options to a running controller. */
    public static void b(Context context, m_2 options) {
        if (i0_2.b != null) i0_2.b.q = options;
    }
}
