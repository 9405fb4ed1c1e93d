// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

import android.content.Context;

/** An anchored adaptive banner size: the given width in dp. */
public class AdSize {
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize create(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
