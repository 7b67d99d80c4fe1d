/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

/** Interstitial request timeout: the zone was not filled in time. */
public class d_2 implements Runnable {
    private final AdColonyInterstitialListener listener;
    private final String zoneId;
    private final e6_2.b_2 timeout;

    public d_2(AdColonyInterstitialListener listener, String zoneId, e6_2.b_2 timeout) {
        this.listener = listener;
        this.zoneId = zoneId;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        if (timeout.done) return;
        timeout.done = true;
        listener.onRequestNotFilled(new AdColonyZone(zoneId));
    }
}
