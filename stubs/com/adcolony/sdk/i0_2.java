/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.content.Context;

/** Global state of the SDK. */
public final class i0_2 {
    /** App context. */
    public static Context a;
    /** Controller. */
    public static v2_2 b;
    /** Configured. */
    public static boolean c;
    /** Context set. */
    public static boolean d;
    /** Child directed. */
    public static boolean e;

    private i0_2() {
    }

    /** Whether the SDK was configured and has a controller. */
    public static boolean f() {
        return c && b != null;
    }

    /** The controller, made when missing. */
    public static v2_2 d() {
        if (b == null) b = new v2_2();
        return b;
    }
}
