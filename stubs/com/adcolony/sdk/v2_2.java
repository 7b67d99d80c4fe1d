/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import java.util.HashMap;

/** The SDK controller: options, zones and session flags. */
public class v2_2 {
    /** A part that can be reset or switched. */
    public static final class Part {
        public boolean on;

        public void a() {
            on = false;
        }

        public void b(boolean value) {
            on = value;
        }

        public void e() {
            on = false;
        }
    }

    /** Logger. */
    public static final class Logger {
        public void d(boolean fromSdk, String message, int unused, int level) {
            f_2.m(fromSdk, message, unused, level);
        }
    }

    /** Session flags. */
    public static final class Session {
        public boolean i;
        public boolean started;
        public boolean foreground;

        public void c(boolean value) {
            started = value;
        }

        public void d(boolean value) {
            foreground = value;
        }
    }

    /** App Set id query state. */
    public static final class AppSet {
        public String e = "";
        public final Part b = new Part();

        public void a(android.content.Context context, Object unused) {
        }
    }

    public final Part C = new Part();
    public final Part d = new Part();
    public final Part a = new Part();
    public final HashMap<String, AdColonyZone> t = new HashMap<>();
    public m_2 q;
    /** Disabled / deferred. */
    public boolean A;
    public boolean B;
    /** Configured in this session. */
    public boolean D;
    /** An interstitial is showing. */
    public boolean z;
    /** Request timeout in ms. */
    public long R = 30000;
    public p3_2 k;
    private final Session session = new Session();
    private final AppSet appSet = new AppSet();
    private final Logger logger = new Logger();

    public void f(m_2 options) {
        q = options;
    }

    public void c() {
        t.clear();
    }

    public void e() {
        D = false;
    }

    public void g(boolean first, boolean second) {
        D = first && second;
    }

    public AppSet l() {
        return appSet;
    }

    public Session q() {
        return session;
    }

    public m_2 p() {
        if (q == null) q = new m_2(0);
        return q;
    }

    public void r() {
    }

    public Logger n() {
        return logger;
    }
}
