/* Stand-in for the Unity Ads SDK (com.unity3d.ads): initializes at once, loads no ad from anywhere (every load answers "no fill"),
 * so nothing can be shown. */
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
