/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.util.Log;

/** Tells an interstitial listener that its zone was not filled; also the SDK log and a path join. */
public class f_2 implements Runnable {
    private final AdColonyInterstitialListener listener;
    private final String zoneId;

    public f_2(AdColonyInterstitialListener listener, String zoneId) {
        this.listener = listener;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {
        listener.onRequestNotFilled(new AdColonyZone(zoneId));
    }

    /** Logs message; level 0 debug, 1 warning, 2 info. */
    public static void m(boolean fromSdk, String message, int unused, int level) {
        if (level == 1) Log.w("AdColony", message);
        else Log.d("AdColony", message);
    }

    public static String e(StringBuilder builder, String first, String second) {
        builder.append(first).append(second);
        return builder.toString();
    }
}
