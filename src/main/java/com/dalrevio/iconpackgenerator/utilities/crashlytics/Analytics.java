/*
 * Sends Crashlytics Answers custom events, optionally with one string attribute.
 */
package com.dalrevio.iconpackgenerator.utilities.crashlytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class Analytics {

    public static void logEvent(String event) {
        // An Exception thrown while logging is caught and dropped, so the caller carries on.
        try {
            Answers.getInstance().logCustom(new CustomEvent(event));
        } catch (Exception e) {
        }
    }

    public static void logEventWithAttribute(String event, String key, String value)   {
        try {
            Answers.getInstance().logCustom(new CustomEvent(event).putCustomAttribute(key, value));
        } catch (Exception e) {
        }
    }
}
