/*
 * Shows the rating sheet when RateAppHelper allows it and turns each answer into an action.
 * BottomSheetFactory registers with RateAppHelper and hands it a callback that logs "rateapp_show"
 * and builds the sheet through RateAppUtility. Each sheet outcome is then mapped to a
 * RateAppHelper update and an analytics event. The two positive-button outcomes also open the
 * store link or an email.
 */
package com.dalrevio.iconpackgenerator.utilities.rateapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class RateAppFactory {

    public static void BottomSheetFactory(final Activity context) {

        RateAppHelper.onCreate(context);
        // Whether and when action() runs is decided by RateAppHelper; this class only supplies it.
        RateAppHelper.execAction(context, new RateAppHelperCallback() {
            @Override
            public void action() {

                Analytics.logEvent("rateapp_show");
                RateAppUtility.setupRateSheet(context, new RateAppCallback() {
                    @Override
                    public void onLikeRate() {
                        RateAppHelper.stopAsking(context);
                        Analytics.logEvent("rateapp_onlikerate");
                        rateapp(context);
                    }

                    @Override
                    public void onLikeCancel() {
                        Analytics.logEvent("rateapp_onlikecancel");
                        // This is the only outcome that does not call stopAsking; it calls
                        // resetConfig with true instead.
                        RateAppHelper.resetConfig(context, true);
                    }

                    @Override
                    public void onDislikeFeedback() {
                        RateAppHelper.stopAsking(context);
                        Analytics.logEvent("rateapp_ondislikefeedback");
                        contact(context);
                    }

                    @Override
                    public void onDislikeCancel() {
                        Analytics.logEvent("rateapp_ondislikecancel");
                        RateAppHelper.stopAsking(context);
                    }

                });
            }
        });
    }

    /**
     * Needs an app that handles the app_link URI, which startActivity opens directly.
     */
    public static void rateapp(Context context) {

        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_link))));
    }

    public static void contact(Context context) {

        // Send an email to the developer
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.contact_email), null));
        // The mailto URI limits handlers to mail apps. The subject is prefilled with the app name,
        // and a chooser titled from send_email lets the user pick an app.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)));

    }

}
