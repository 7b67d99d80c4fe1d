/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

/** Banner request: no ad is served, so the timeout task answers at once. */
public class c_2 implements Runnable {
    private final Runnable timeoutTask;

    public c_2(Runnable timeoutTask, String zoneId, AdColonyAdViewListener listener, AdColonyAdOptions options, e6_2.b_2 timeout) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        e6_2.f(timeoutTask);
    }
}
