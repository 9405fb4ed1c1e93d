/*
 * Drives one interstitial from load to show. load walks the spec's ad unit ids in order, skipping
 * empty ones and moving on after each failure, until one loads or the list runs out; the listener
 * hears the outcome. showThen shows a loaded ad at most once. A flag shared by every session and a
 * per-session minimum interval gate each show, and the caller's next step runs when the ad closes,
 * or at once when nothing is shown.
 */
package session;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Queue;

import ads.AdUnitGroup;
import core.AppContextHolder;

/**
 * One full-screen interstitial: loads from its spec's ids in turn, reports to its listener, and
 * shows over an activity, then runs the caller's next step. The default session (getInstance)
 * serves defaultSpec, then secondarySpec.
 */
public class AppSession {
    public static AdUnitGroup defaultSpec = AdUnitGroup.EMPTY;
    public static AdUnitGroup secondarySpec = AdUnitGroup.EMPTY;

    private static AppSession instance;
    /** True while any session's ad is on screen. */
    static boolean adShowing;

    private final AdUnitGroup spec;
    private final long minIntervalMillis;
    private AdEventListener listener;
    private InterstitialAd ad;
    private AdInfo adInfo;
    private boolean loading;
    private long lastShownAt;

    public AppSession(AdUnitGroup spec, int minIntervalSeconds) {
        this.spec = spec;
        // The multiply is done in long, so large second counts cannot overflow int; for example,
        // 30 becomes 30000 ms.
        this.minIntervalMillis = minIntervalSeconds * 1000L;
    }

    public static AppSession getInstance() {
        if (instance == null) {
            // The default session has no spec and no minimum interval, so load falls back to
            // defaultSpec followed by secondarySpec.
            instance = new AppSession(null, 0);
        }
        return instance;
    }

    public boolean isEnabled() {
        return !AppContextHolder.isAdFree();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public InterstitialAd getLoadedAd() {
        return ad;
    }

    public void load() {
        // A second call while a request is in flight, or while an ad is already held, does
        // nothing, so each session has at most one ad loading or waiting.
        if (!isEnabled() || loading || ad != null) {
            return;
        }
        loading = true;
        // The queue is rebuilt on each load from the static specs as they are now, so a spec
        // assigned after this call is used from the next load on.
        Queue<String> ids = (spec != null ? spec : defaultSpec).toQueue();
        if (spec == null) {
            ids.addAll(secondarySpec.toQueue());
        }
        loadNext(ids);
    }

    private void loadNext(Queue<String> ids) {
        String adUnitId = ids.poll();
        // An exhausted queue clears loading so that a later load may retry, and it reports failure
        // with an AdInfo carrying a null id.
        if (adUnitId == null) {
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(new AdInfo(null));
            }
        } else if (TextUtils.isEmpty(adUnitId)) {
            loadNext(ids);
        } else {
            // The same queue travels with the deferred request, so for ids a, b and c where a
            // fails, the failure callback polls b next.
            AppContextHolder.runWhenMobileAdsReady(() -> request(adUnitId, ids));
        }
    }

    private void request(String adUnitId, Queue<String> ids) {
        InterstitialAd.load(AppContextHolder.getContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loading = false;
                ad = loaded;
                adInfo = new AdInfo(adUnitId);
                if (listener != null) {
                    listener.onAdReady(adInfo);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadNext(ids);
            }
        });
    }

    public void show(Activity activity) {
        showThen(activity, null);
    }

    /**
     * Shows the loaded ad unless another is on screen or this one was shown less than its interval
     * ago; then runs next once the ad is closed, or at once when nothing is shown.
     */
    public void showThen(Activity activity, Runnable next) {
        // lastShownAt starts at 0, so the interval never holds back the first show; with a 30 s
        // interval, a call 10 s after a show skips the ad and runs next at once.
        if (ad == null || adShowing || System.currentTimeMillis() - lastShownAt < minIntervalMillis) {
            if (next != null) {
                next.run();
            }
            return;
        }
        InterstitialAd shown = ad;
        AdInfo info = adInfo;
        // The ad leaves the session before it is shown, so it is shown only once and a later load
        // can fetch a fresh one.
        ad = null;
        adShowing = true;
        lastShownAt = System.currentTimeMillis();
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    listener.onAdOpened(info);
                }
            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.onAdImpressed(info);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The shared flag is cleared before next runs, so next may itself show another ad.
                adShowing = false;
                if (listener != null) {
                    listener.onAdClosed(info);
                }
                if (next != null) {
                    next.run();
                }
            }
        });
        shown.show(activity);
    }
}
