/*
 * Stand-in for the Google consent SDK (com.google.ads.consent, not served here): the consent
 * values the app stores and compares.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
