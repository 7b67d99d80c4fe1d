/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): loads no ad from anywhere; every load answers "no fill". */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAdsNoFill;

public abstract class InterstitialAd {
    /** Never yields an ad: the callback hears "no fill" on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAdsNoFill.report(() -> callback.onAdFailedToLoad(MobileAdsNoFill.error()));
    }

    public abstract void show(Activity activity);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
