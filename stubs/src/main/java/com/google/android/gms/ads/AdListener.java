/*
 * Stand-in for Google Mobile Ads' AdListener (no ad network is reachable here): the app overrides
 * onAdClosed.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
