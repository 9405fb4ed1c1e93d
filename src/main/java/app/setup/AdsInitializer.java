/*
 * Hands an empty task to AppContextHolder.runWhenMobileAdsReady, so the call matters only for the
 * initialization it starts there.
 */
package app.setup;

import android.content.Context;

import core.AppContextHolder;

/** Starts the ads SDK through the app's one initializer; loads queued before it wait for it. */
public class AdsInitializer {
    public static void initialize(Context context) {
        AppContextHolder.runWhenMobileAdsReady(() -> { });
    }
}
