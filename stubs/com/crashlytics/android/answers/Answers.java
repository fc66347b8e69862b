/*
 * Stand-in for Crashlytics Answers (not served by any reachable registry): a plain recorder that
 * writes each custom event to the log under the tag "Answers", so that the app's analytics calls
 * run. It sends nothing anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
