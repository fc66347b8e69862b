/*
 * Keeps one preloaded interstitial ad and the throttle counters in static fields shared across the
 * app. getInstance initializes the Mobile Ads SDK and the first ad once; showAdIfDue must only be
 * called after that, since it reads the interstitial. Ads are skipped for PRO users and otherwise
 * shown when due, after which a new ad is requested.
 */
package app.iconpack.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import com.google.android.gms.ads.MobileAds;

import app.prefs.PrefKey;
import app.prefs.Prefs;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

public class PackRegistry {

    static public PackRegistry instance;
    static public InterstitialAd interstitial;
    /**
     * showCount counts calls since the last shown ad, starting at 1; firstShowTime is the epoch
     * millis the 60-second window is measured from, with 0 meaning unset.
     */
    public static int showCount = 0;
    public static long firstShowTime = 0;

    static public void initInterstitial(Context context) {

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // test devices
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("0852CD26C763B6A83D3413B6581A33E7");
        builder.addTestDevice("DB33BD84A73437B79EDAAC75563EDB0A");
        builder.addTestDevice("F0473859752CAE51DE6A69944CA1081D");
        builder.addTestDevice("A2E1EECCACAA237EB8FA32716A4518D5");
        builder.addTestDevice("02DBD37FC4229096257CCC4340882481");
        builder.addTestDevice("B059EF97AB730F4F88DC8ED0C7F87C33");
        builder.addTestDevice("19256AF80DF0BB401FD2D4326930907F");
        builder.addTestDevice("9C8F4DCD472D04FFB9BEA08D6BBE4599");
        builder.addTestDevice("23435186F0AFFCDD6824F34C4AE92C25");

        // The empty default means a user with no stored consent also gets the npa extras below.
        String tipo_consentimento = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE)
                .getString(PrefKey.ADS_CONSENT.toString(), "");

        // without personalized consent, request non-personalized ads
        if (!tipo_consentimento.equals(ConsentStatus.PERSONALIZED.toString())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // load the interstitial with the built request
        interstitial.loadAd(builder.build());
    }

    static public PackRegistry getInstance(Context context) {
        if (instance == null) {

            showCount = 1;
            if (firstShowTime == 0) firstShowTime = System.currentTimeMillis();

            MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");

            instance = new PackRegistry();

            initInterstitial(context);
        }

        return instance;
    }

    static public void showAdIfDue(Context context) {

        if (Prefs.getBoolean(context, PrefKey.PRO, false)){
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Trace: getInstance sets showCount to 1, the first call raises it to 2, the second to 3,
        // and the third finds it equal to 3 and tries to show; any call more than 60000 ms after
        // firstShowTime also tries.
        boolean counterExceeded = showCount==3, timestampExceeded = currentTime -  firstShowTime > 60 * 1000;
        if (!counterExceeded && !timestampExceeded) {
            showCount++;
            return;
        }

        if (counterExceeded) Analytics.logEvent("showads_counterExceeded");
        if (timestampExceeded) Analytics.logEvent("showads_timestampExceeded");

        // show only if the interstitial has loaded, then load the next one
        if (interstitial.isLoaded()) {

            // Counters reset only when an ad is actually shown, so if none is loaded the next call
            // tries again at once.
            firstShowTime = currentTime;
            showCount = 1;

            interstitial.show();
            initInterstitial(context);

        }

    }
}
