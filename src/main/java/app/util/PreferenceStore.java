/*
 * Typed static get and put wrappers over one private SharedPreferences file, looked up through
 * MyApplication.requireInstance on every call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import findphone.clap.findmyphone.MyApplication;

import strings.StringDecoder;

public class PreferenceStore {

    /**
     * Needs the application instance to exist; the file name comes from StringDecoder.decode.
     */
    private static SharedPreferences getPrefs() {
        return MyApplication.requireInstance()
                .getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * A missing key yields defValue; a key stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static boolean getBool(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static boolean containsKey(String key) {
        return getPrefs().contains(key);
    }

    /**
     * Each put opens its own editor and applies it at once, so several puts are separate writes.
     */
    public static void putBool(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
