/* Stand-in for the Vungle SDK (com.vungle.warren): initializes at once, loads no ad from anywhere (every load and play answers
 * "no serve"), and has no banner to give. */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
