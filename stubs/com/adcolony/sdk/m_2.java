/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.content.Context;

/** App options: a is the app id, b the option values. */
public class m_2 {
    public Object a;
    public Object b = new s1_2();
    Context context;

    public m_2(int unused) {
    }

    /** Binds the options to the app. */
    public void b(Context context) {
        this.context = context.getApplicationContext();
    }
}
