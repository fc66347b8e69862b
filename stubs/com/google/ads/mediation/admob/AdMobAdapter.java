/*
 * Stand-in for Google Mobile Ads' AdMobAdapter (see com/google/android/gms/ads/MobileAds.java):
 * only the class, which keys the network extras of a request.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
