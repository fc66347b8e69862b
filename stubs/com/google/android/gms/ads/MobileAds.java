/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here, and an ad server is not
 * rebuilt): MobileAds.initialize only records the app id it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialized for " + applicationCode);
    }
}
