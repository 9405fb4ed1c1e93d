// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Completes at once: the listener is called on the main thread (right away when called there). */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onInitializationComplete(new InitializationStatus());
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    public static void setAppMuted(boolean muted) {
    }
}
