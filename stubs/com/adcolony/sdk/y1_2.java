/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

/** A message to the ad session; with no ad unit running, sending it is only logged. */
public class y1_2 {
    private final int module;
    private final s1_2 info;
    private final String type;

    public y1_2(int module, s1_2 info, String type) {
        this.module = module;
        this.info = info;
        this.type = type;
    }

    public void b() {
        f_2.m(false, type + " " + info, 0, 0);
    }
}
