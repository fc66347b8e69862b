package com.dalrevio.iconpackgenerator;

import android.os.Bundle;

/**
 * Static values shared across the app.
 */
public class Utilities {

    // In-App Key, Product Key and Server database
    public static String key = "YOUR_LICENSE_KEY";
    public static String product_id = "com.dalrevio.iconpackgenerator_fullversion";
    /**
     * isPro starts false on every process start, so the free version applies until something sets
     * it.
     */
    public static boolean isPro = false;
    // The system property iconpackgenerator.showcase points the showcase at another copy of the
    // database, such as the sample in stubs/showcase served on this machine.
    public static String database = System.getProperty("iconpackgenerator.showcase", "http://pastebin.com/raw/mhWLK947");

    // Showcase
    public static Bundle showcaseBundle = null;

}
