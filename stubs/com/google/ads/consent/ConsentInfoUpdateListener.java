/*
 * Stand-in for the Google consent SDK (see ConsentInformation.java): the answer to a consent
 * information request.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
