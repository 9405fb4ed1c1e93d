// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
