/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** Main-thread scheduling. */
public final class e6_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private e6_2() {
    }

    public static void n(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void g(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    /** Runs a scheduled task now in place of later. */
    public static void f(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
        MAIN.post(runnable);
    }

    /** A request timeout. */
    public static final class b_2 {
        private final long millis;
        boolean done;

        public b_2(long millis) {
            this.millis = millis;
        }

        public long a() {
            return millis;
        }
    }
}
