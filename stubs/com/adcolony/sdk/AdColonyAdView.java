/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    public AdColonyAdView(Context context) {
        super(context);
    }
}
