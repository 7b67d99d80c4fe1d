/* Stand-in for the Unity Ads SDK (com.unity3d.ads): initializes at once, loads no ad from anywhere (every load answers "no fill"),
 * so nothing can be shown. */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
