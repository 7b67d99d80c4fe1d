/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

public class AdColonyZone {
    /** Zone id. */
    public String a;
    /** Zone type. */
    public int d;
    /** Plays left before the zone may show again. */
    public int f;
    /** Rewarded zone. */
    public boolean g;

    public AdColonyZone(String zoneId) {
        a = zoneId;
    }

    /** Plays per session of a zone type. */
    public static int a(int type) {
        return type <= 0 ? 1 : type;
    }
}
