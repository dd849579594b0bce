// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not
// rebuilt. InterstitialAd never loads an ad, so these callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
