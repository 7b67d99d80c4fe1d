/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): loads no ad from anywhere; every load answers "no fill". */
package com.google.android.gms.ads;

/** The "no fill" answer, for the stand-in's other packages. */
public final class MobileAdsNoFill {
    private MobileAdsNoFill() {
    }

    public static void report(Runnable report) {
        MobileAds.noFill(report);
    }

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }
}
