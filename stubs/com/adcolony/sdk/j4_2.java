/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.os.Bundle;
import android.os.SystemClock;

/** Throttle of configuration and requests. */
public final class j4_2 {
    private static long lastConfigure;

    private j4_2() {
    }

    /** kind 0: configure, refused within 5 s of the previous one; other kinds are never refused. */
    public static boolean a(int kind, Bundle bundle) {
        if (kind != 0) return false;
        long now = SystemClock.elapsedRealtime();
        boolean refused = lastConfigure != 0 && now - lastConfigure < 5000;
        if (!refused) lastConfigure = now;
        return refused;
    }
}
