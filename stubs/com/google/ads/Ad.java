/* Stand-in for the old AdMob SDK, which is not served: an ad that InterstitialAd stands for. */
package com.google.ads;

public interface Ad {
}
