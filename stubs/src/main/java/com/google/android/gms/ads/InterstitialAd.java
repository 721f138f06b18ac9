/*
 * Stand-in for Google Mobile Ads' InterstitialAd (no ad network is reachable here). Nothing ever
 * loads, so isLoaded() answers false, as the SDK does offline, and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Dropped, so onAdClosed never runs here.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
