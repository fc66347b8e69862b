package app.iconpack.ads;

import android.content.Context;
import android.os.Bundle;

import b.e.b.a.a.d_2;
import b.e.b.a.a.i_2;
import b.e.b.a.d.o.e_2;
import ads.render.a92;
import ads.render.x82;

import app.prefs.PrefKey;
import app.prefs.Prefs;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * Static holder for one interstitial, plus a counter and timestamp that limit how often
 * showAdIfDue actually shows it.
 */
public class PackRegistry {

    static public PackRegistry instance;
    static public i_2 interstitial;
    public static int showCount = 0;
    public static long firstShowTime = 0;

    /**
     * showAdIfDue dereferences interstitial, so getInstance must have run first. Each call
     * replaces the static interstitial with a fresh one.
     */
    static public void initInterstitial(Context context) {

        interstitial = new i_2(context);
        interstitial.a("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // test devices
        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.a.d.add("08A154EB53FACDFAB3BC7E55CD150949");
        builder.a.d.add("DBF10173F75605A10613951276D5397A");
        builder.a.d.add("F075297C3FB8537EF85842FB05D797A7");
        builder.a.d.add("A2C661040EF7DAB04986EAB2F82A990F");
        builder.a.d.add("02DBD37FC4229096257CCC4340882481");
        builder.a.d.add("B04BA1B8482A60D74EB003D07D53BDE5");
        builder.a.d.add("1941548DCF31445A118963F598B19767");
        builder.a.d.add("9C6AFE53B5590896580139FCBB0A8EAC");
        builder.a.d.add("233773F3EE16376A39A58B20F297F2FD");

        // A missing preference reads as "", which is not PERSONALIZED, so no stored consent means
        // non-personalized ads.
        String tipo_consentimento = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE)
                .getString(PrefKey.ADS_CONSENT.toString(), "");

        // without personalized consent, request non-personalized ads
        if (!tipo_consentimento.equals(ConsentStatus.PERSONALIZED.toString())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.a(AdMobAdapter.class, extras);
        }

        // load the interstitial with the built request
        interstitial.a_5.a(new x82(builder.a));
    }

    static public PackRegistry getInstance(Context context) {
        if (instance == null) {

            // The one-minute window only starts at the first getInstance, because firstShowTime is
            // set only while it is 0.
            showCount = 1;
            if (firstShowTime == 0) firstShowTime = System.currentTimeMillis();

            a92.a().a(context, "YOUR_ADMOB_APP_ID", null);

            instance = new PackRegistry();

            initInterstitial(context);
        }

        return instance;
    }

    /**
     * PRO users return before the counters are touched.
     */
    static public void showAdIfDue(Context context) {

        if (Prefs.getBoolean(context, PrefKey.PRO, false)){
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A show is due on the third call (count 1 and 2 just increment) or once more than 60000
        // ms have passed since firstShowTime. The count never passes 3, because it only grows
        // while neither condition holds.
        boolean counterExceeded = showCount==3, timestampExceeded = currentTime -  firstShowTime > 60 * 1000;
        if (!counterExceeded && !timestampExceeded) {
            showCount++;
            return;
        }

        if (counterExceeded) e_2.e("showads_counterExceeded");
        if (timestampExceeded) e_2.e("showads_timestampExceeded");

        // show only if the interstitial has loaded, then load the next one
        if (interstitial.a_5.b()) {

            // Counters reset only after a real show. If the ad isn't ready, both conditions stay
            // true and every later call retries.
            firstShowTime = currentTime;
            showCount = 1;

            interstitial.a_5.c();
            // Builds a new interstitial so the next due call has one loading.
            initInterstitial(context);

        }

    }
}
