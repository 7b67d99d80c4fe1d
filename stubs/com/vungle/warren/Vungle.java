/* Stand-in for the Vungle SDK (com.vungle.warren): initializes at once, loads no ad from anywhere (every load and play answers
 * "no serve"), and has no banner to give. */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.vungle.warren.error.VungleException;

public final class Vungle {
    private static boolean initialized;

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> callback.onError(placementId, new VungleException(initialized ? VungleException.NO_SERVE : VungleException.VUNGLE_NOT_INTIALIZED)));
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE)));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
