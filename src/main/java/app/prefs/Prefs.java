/*
 * Static helpers over the single SharedPreferences file "IconPackGeneratorPreferences", opened in
 * MODE_PRIVATE on every call. Keys are the PrefKey constant names, because the enum does not
 * override toString, so renaming a constant leaves its stored value unreachable. UpdateDialog
 * reads APP_UPDATE_DONT_SHOW_AGAIN from this file directly. Writes go through apply, which updates
 * memory at once and persists to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static void putString(Context context, PrefKey key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE).edit();
        editor.putString(key.toString(), value);
        editor.apply();
    }

    public static void putBoolean(Context context, PrefKey key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key.toString(), value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, PrefKey key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean(key.toString(), defaultValue);
    }

    public static void incrementInt(Context context, PrefKey key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE).edit();
        // An absent key counts as 0, so the first call stores 1. At Integer.MAX_VALUE the
        // increment wraps to Integer.MIN_VALUE.
        int count = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE).getInt(key.toString(), 0);
        count++;
        editor.putInt(key.toString(), count);
        editor.apply();
    }

    /**
     * As with any SharedPreferences getter, reading a key that was stored with another type throws
     * ClassCastException. So a key read here must only be written with putLong.
     */
    public static long getLong(Context context, PrefKey key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE);
        return preferences.getLong(key.toString(), defaultValue);
    }

    public static int getInt(Context context, PrefKey key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE);
        return preferences.getInt(key.toString(), defaultValue);
    }

    public static void putLong(Context context, PrefKey key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE).edit();
        editor.putLong(key.toString(), value);
        editor.apply();
    }
}
