/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): loads no ad from anywhere; every load answers "no fill". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(MobileAds.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
