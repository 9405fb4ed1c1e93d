/*
 * Each load builds a fresh AppSession for the given key and ad unit. When an ad is ready, load
 * records this object as the cache's pending ad before telling the listener. show first clears
 * that entry if it still points here, then lets the session show and run the completion. load must
 * come before show, because show uses the session that load creates.
 */
package app.interstitial;

import android.app.Activity;

import ads.AdUnitGroup;
import session.AdEventListener;
import session.AdInfo;
import session.AppSession;

/**
 * One interstitial for a placement: once loaded it waits in InterstitialCache until shown.
 */
public class InterstitialAd {
    /**
     * Null until load runs, and each load replaces it with a new session.
     */
    private AppSession session;

    public void load(String key, String adUnitId, RequestListener listener) {
        session = new AppSession(new AdUnitGroup(key, adUnitId), 0);
        session.setListener(new AdEventListener() {
            @Override
            public void onAdReady(AdInfo ad) {
                InterstitialCache.instance.setPending(InterstitialAd.this);
                listener.onRequestDone();
            }

            @Override
            public void onAdFailedToLoad(AdInfo ad) {
                listener.onRequestFailed();
            }
        });
        session.load();
    }

    public void show(Activity activity, Completion completion) {
        // Clears the slot only if it still holds this ad, so a newer ad that became ready since
        // then stays pending.
        if (InterstitialCache.instance.getPending() == this) {
            InterstitialCache.instance.setPending(null);
        }
        session.showThen(activity, completion::complete);
    }
}
