/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

/** Tells a banner listener that its zone was not filled. */
public class a_2 implements Runnable {
    private final AdColonyAdViewListener listener;
    private final String zoneId;

    public a_2(AdColonyAdViewListener listener, String zoneId) {
        this.listener = listener;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {
        listener.onRequestNotFilled(new AdColonyZone(zoneId));
    }
}
