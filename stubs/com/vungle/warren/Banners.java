/* Stand-in for the Vungle SDK (com.vungle.warren): initializes at once, loads no ad from anywhere (every load and play answers
 * "no serve"), and has no banner to give. */
package com.vungle.warren;

import android.view.View;
import com.vungle.warren.error.VungleException;

public final class Banners {
    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE)));
    }

    /** No banner was ever loaded, so there is none to give. */
    public static View getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return null;
    }
}
