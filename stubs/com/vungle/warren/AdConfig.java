/* Stand-in for the Vungle SDK (com.vungle.warren): initializes at once, loads no ad from anywhere (every load and play answers
 * "no serve"), and has no banner to give. */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { VUNGLE_DEFAULT, VUNGLE_MREC, BANNER, BANNER_SHORT, BANNER_LEADERBOARD }

    private AdSize adSize = AdSize.VUNGLE_DEFAULT;
    private int settings;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Option flags of the SDK build the app was made with, called under its short names; they only set a bit here. */
    public void g() {
        settings |= 1;
    }

    public void d() {
        settings |= 2;
    }
}
