/*
 * Tests PackRegistry.showAdIfDue through its static fields: a shown ad is seen as the interstitial
 * being replaced, and showCount counts the shows.
 */
package app.iconpack.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.dalrevio.iconpackgenerator.AppTest;
import com.google.android.gms.ads.InterstitialAd;

import app.prefs.PrefKey;
import app.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;

public class PackRegistryTest extends AppTest {

    private Context context;

    @Before
    public void freshRegistry() {
        context = home();
        // The registry lives in static fields, so each test clears the instance and the first show
        // time and creates it again.
        PackRegistry.instance = null;
        PackRegistry.firstShowTime = 0;
        PackRegistry.getInstance(context);
    }

    @Test
    public void adShowsOnTheThirdDueCallAndAfterAMinute() {
        InterstitialAd first = PackRegistry.interstitial;
        PackRegistry.showAdIfDue(context);
        PackRegistry.showAdIfDue(context);
        assertSame(first, PackRegistry.interstitial);

        PackRegistry.showAdIfDue(context);
        assertNotSame(first, PackRegistry.interstitial);
        assertEquals(1, PackRegistry.showCount);

        InterstitialAd second = PackRegistry.interstitial;
        // Moving the first show time back 61 seconds makes more than a minute appear to have
        // passed, so the very next call shows again.
        PackRegistry.firstShowTime -= 61 * 1000;
        PackRegistry.showAdIfDue(context);
        assertNotSame(second, PackRegistry.interstitial);
    }

    @Test
    public void proUserSeesNoAd() {
        Prefs.putBoolean(context, PrefKey.PRO, true);
        InterstitialAd first = PackRegistry.interstitial;
        // showCount starts at 3 so the call would otherwise be due; with PRO set nothing is shown
        // and the count stays.
        PackRegistry.showCount = 3;
        PackRegistry.showAdIfDue(context);
        assertSame(first, PackRegistry.interstitial);
        assertEquals(3, PackRegistry.showCount);
    }
}
