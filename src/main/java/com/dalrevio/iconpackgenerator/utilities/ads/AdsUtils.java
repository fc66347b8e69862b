/*
 * Gets the user's ad consent through the Google consent SDK, saves the result in Prefs and then
 * notifies an IAdsUtilsListener. requestStatus asks for the current status. In the EEA, or when
 * the location is unknown, an UNKNOWN status sends control to showConsent, which loads and shows
 * the consent form and saves the choice when the form closes. Each branch ends in a canShowAds
 * call, either directly or after the form closes or fails, so callers should wait for that
 * callback rather than for these methods to return.
 */
package com.dalrevio.iconpackgenerator.utilities.ads;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import app.prefs.PrefKey;
import app.prefs.Prefs;

import java.net.MalformedURLException;
import java.net.URL;

public class AdsUtils {

    private final Context context;
    private IAdsUtilsListener listener;

    /**
     * Kept in a field because the loaded callback needs the form built in showConsent in order to
     * show it.
     */
    private ConsentForm consentForm;

    public AdsUtils(Context context, IAdsUtilsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestStatus() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                    // Only ever set to true here; outside the EEA this code leaves the flag as it
                    // was.
                    Prefs.putBoolean(context, PrefKey.ADS_CONSENT_IS_EU, true);

                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        showConsent();
                    } else {
                        // A known EEA status is saved under its enum name, for example
                        // "NON_PERSONALIZED".
                        Prefs.putString(context, PrefKey.ADS_CONSENT, consentStatus.toString());
                        listener.canShowAds();
                    }
                } else {
                    // Outside the EEA no form is shown and personalized consent is recorded.
                    Prefs.putString(context, PrefKey.ADS_CONSENT, ConsentStatus.PERSONALIZED.toString());
                    listener.canShowAds();
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                System.out.println(errorDescription);
                // A failed update stores nothing, so ADS_CONSENT keeps any earlier value, but ads
                // are still allowed.
                listener.canShowAds();
            }
        });
    }

    public void showConsent() {

        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.adsutils_privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Offers both personalized and non-personalized options; the user's pick arrives in
        // onConsentFormClosed.
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        System.out.println("");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                        Analytics.logEventWithAttribute("admob_consent", "tipo", consentStatus.toString());
                        // The choice is logged to analytics before it is saved, and then the
                        // listener is told ads may go ahead.
                        Prefs.putString(context, PrefKey.ADS_CONSENT, consentStatus.toString());
                        listener.canShowAds();
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                        listener.canShowAds();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // Called after the field is assigned, so consentForm is set by the time
        // onConsentFormLoaded calls show().
        consentForm.load();
    }
}
