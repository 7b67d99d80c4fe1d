/* Stand-in for the Vungle SDK (com.vungle.warren): initializes at once, loads no ad from anywhere (every load and play answers
 * "no serve"), and has no banner to give. */
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
}
