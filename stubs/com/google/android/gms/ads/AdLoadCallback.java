// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Every full-screen load of this stand-in ends here: "no fill", reported on the main thread. */
    public final void answerNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL)));
    }
}
