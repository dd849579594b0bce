// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not
// rebuilt. No ad ever loads: isLoaded() stays false, so the app never shows one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Empty here, whereas the SDK fetches an ad and then calls the listener.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
