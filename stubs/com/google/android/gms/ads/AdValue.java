// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

/** The revenue of one paid ad event; this stand-in never reports one. */
public abstract class AdValue {
    public abstract long getValueMicros();

    public abstract int getPrecisionType();
}
