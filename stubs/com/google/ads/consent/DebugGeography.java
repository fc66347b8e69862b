/*
 * Stand-in for the Google consent SDK (com.google.ads.consent, not served here): the geography a
 * test sets on ConsentInformation; the program never sets it.
 */
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
