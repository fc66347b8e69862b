/*
 * Stand-in for Google Mobile Ads' InterstitialAd (see MobileAds.java). There is no ad server: a
 * loaded request counts as a loaded ad at once, and show() logs the ad instead of displaying one,
 * after which the ad is used up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
        // Throws if not loaded; the SDK just logs.
        Log.i("InterstitialAd", "shown: " + adUnitId + " " + request.networkExtras.values());
        request = null;
    }
}
