// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.OnPaidEventListener;

public abstract class RewardedAd {
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
}
