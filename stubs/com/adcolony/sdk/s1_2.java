/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import org.json.JSONObject;

/** A JSON object of options and messages. */
public class s1_2 extends JSONObject {
    /** The boolean at key, false when absent. */
    public boolean o(String key) {
        return optBoolean(key, false);
    }

    /** Whether key is present. */
    public boolean f(String key) {
        return has(key);
    }
}
