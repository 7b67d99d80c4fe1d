/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    /** Listener. */
    public AdColonyInterstitialListener a;
    /** Options. */
    public AdColonyAdOptions d;
    /** Ad id. */
    public String g;
    /** Zone id. */
    public String i;
    /** State: 4 expired, 5 shown, 6 closed. */
    public int l;
    /** Network filter. */
    public String n;
    /** Show timeout task. */
    public Runnable o = () -> l = 6;
}
