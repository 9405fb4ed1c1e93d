// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Completes at once: the listener is called right away, on the caller's (the main) thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Does nothing here, while the SDK's call mutes the sound of the ads it shows.
     */
    public static void setAppMuted(boolean muted) {
    }
}
