package com.dalrevio.iconpackgenerator.utilities.rateapp;

import android.app.Activity;

import app.prefs.PrefKey;
import app.prefs.Prefs;

/**
 * Decides when the rate sheet is shown: from the third launch counted since the last reset, until
 * the user answers in a way that stops it.
 */
public class RateAppHelper {

    /**
     * With this threshold, the third counted launch stores 3 and the check 3 >= 3 passes, so the
     * sheet shows from then on.
     */
    private static final long LAUNCHES_BEFORE_ASKING = 3;

    /**
     * Counts one launch of the calling screen.
     */
    public static void onCreate(Activity activity) {
        // A missing count reads as 0, so the first launch stores 1.
        Prefs.putLong(activity, PrefKey.RATE_APP_LAUNCHES, Prefs.getLong(activity, PrefKey.RATE_APP_LAUNCHES, 0L) + 1);
    }

    public static void execAction(Activity activity, RateAppHelperCallback callback) {
        // Once stopped, the count no longer matters. Until then the sheet comes back on every
        // check after the threshold.
        if (!Prefs.getBoolean(activity, PrefKey.RATE_APP_STOP_ASKING, false)
                && Prefs.getLong(activity, PrefKey.RATE_APP_LAUNCHES, 0L) >= LAUNCHES_BEFORE_ASKING) {
            callback.action();
        }
    }

    public static void stopAsking(Activity activity) {
        Prefs.putBoolean(activity, PrefKey.RATE_APP_STOP_ASKING, true);
    }

    /**
     * Starts counting launches again; with askAgain, a stop is lifted too.
     */
    public static void resetConfig(Activity activity, boolean askAgain) {
        // Only the count is reset here; without askAgain a stop that was set stays in force.
        Prefs.putLong(activity, PrefKey.RATE_APP_LAUNCHES, 0L);
        if (askAgain) {
            Prefs.putBoolean(activity, PrefKey.RATE_APP_STOP_ASKING, false);
        }
    }
}
