/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

public class AdColonyAdOptions {
    /** Confirmation dialog before the ad. */
    public boolean a;
    /** Results dialog after the ad. */
    public boolean b;
    public s1_2 c = new s1_2();
}
