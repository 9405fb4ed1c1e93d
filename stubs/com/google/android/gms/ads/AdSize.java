// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

import android.content.Context;

/** An anchored adaptive banner size. */
public class AdSize {
    public static AdSize create(Context context, int widthDp) {
        return new AdSize();
    }
}
