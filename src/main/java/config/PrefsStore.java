/*
 * Each method reads or writes one typed value in the default shared preferences from
 * AppContextHolder, with a new editor for every write. Writes use apply, so they reach disk
 * asynchronously but are visible to the next read in this process.
 */
package config;

import core.AppContextHolder;

/** Counters of the ad code, in the app's preferences. */
public class PrefsStore {
    public static int getInt(String key, int def) {
        // Reading a key that was stored with another type throws ClassCastException, and the same
        // holds for the other getters.
        return AppContextHolder.getPrefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        AppContextHolder.getPrefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return AppContextHolder.getPrefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        AppContextHolder.getPrefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return AppContextHolder.getPrefs().getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        AppContextHolder.getPrefs().edit().putFloat(key, value).apply();
    }
}
