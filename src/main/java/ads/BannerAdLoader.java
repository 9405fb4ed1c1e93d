/*
 * Loads one banner by trying a queue of ad unit ids in order until one succeeds, reporting to a
 * BannerListener. start polls the first id. Ids prefixed with "android|" go to an AndroidAdUnit;
 * the others become an AdView request, deferred until the mobile ads SDK is ready. Each failure
 * records its error code and moves on to the next id, and when the queue runs out the last
 * recorded code is reported as the failure. Clicks count toward a daily limit, and reaching it
 * tears the banner down.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.ads.mediation.admob.AdMobAdapter;

import ads.tracking.AdEventTracker;
import ads.tracking.DailyImpressionLimiter;
import ads.tracking.ImpressionRevenueReporter;

import banner.BannerListener;
import customads.AndroidAdUnit;

import java.util.Queue;
import java.util.UUID;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import core.AppContextHolder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdLoader {
    private final AdSize adSize;
    /**
     * Built once per loader, so each id is tried at most once per loader; destroy does not refill
     * it.
     */
    private final Queue<String> adUnitIds;
    private final String adKey;
    private AdView adView;
    private AndroidAdUnit customView;
    private AdListener adListener;
    private Context context;
    private BannerListener listener;
    private String currentAdUnitId;
    /**
     * Reported when the queue is empty from the start, as with AdUnitGroup.EMPTY, because no
     * attempt ever set a code.
     */
    private int lastErrorCode = -100;
    private boolean adLoaded;
    private boolean collapsible;

    public BannerAdLoader(Context context, AdUnitGroup adUnits, AdSize adSize) {
        adKey = adUnits.getKey();
        this.context = context;
        adUnitIds = adUnits.toQueue();
        this.adSize = adSize;
        adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                AdEventTracker.getInstance().logClick(adKey, currentAdUnitId);
                // Once a click brings the count to the limit, the banner is removed from its
                // parent and destroyed, which also clears context so further loads stop.
                DailyImpressionLimiter.incrementDailyCount();
                if (DailyImpressionLimiter.isDailyLimitReached()) {
                    ViewParent parent = getAdParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                    destroy();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                AdEventTracker.getInstance().logFailed(adKey, currentAdUnitId, loadError.getCode());
                // The failed view is destroyed before the next id is tried, so adView only ever
                // refers to the attempt in progress or the one that loaded.
                releaseAdView();
                adLoaded = false;
                lastErrorCode = loadError.getCode();
                loadNext();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdEventTracker.getInstance().logImpression(adKey, currentAdUnitId);
            }

            @Override
            public void onAdLoaded() {
                // adView here is the view whose request just succeeded.
                ImpressionRevenueReporter.attachToPaidEventSource(adView);
                AdEventTracker.getInstance().logLoaded(adKey, currentAdUnitId);
                adLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        };
    }

    private void releaseAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    private void releaseCustomView() {
        if (customView != null) {
            customView.destroy();
            customView = null;
        }
    }

    private void notifyFailure(int errorCode) {
        if (listener != null) {
            listener.onAdFailed(errorCode);
        }
    }

    private void loadNow(String adUnitId) {
        doLoad(adUnitId);
    }

    private void loadAdUnit(String adUnitId) {
        // Ids prefixed with "android|" are served by AndroidAdUnit instead of the ad SDK
        if (adUnitId.startsWith("android|")) {
            // substring(8) drops the eight-character prefix, so "android|foo" becomes "foo".
            AndroidAdUnit androidAdUnit = new AndroidAdUnit(context, adUnitId.substring(8));
            loadCustom(androidAdUnit);
        } else {
            requestLoad(adUnitId);
        }
    }

    private void requestLoad(final String adUnitId) {
        if (AppContextHolder.isMobileAdsReady()) {
            doLoad(adUnitId);
        } else {
            AppContextHolder.runWhenMobileAdsReady(() -> loadNow(adUnitId));
        }
    }

    private void doLoad(final String adUnitId) {
        // context is null after destroy, so a request deferred until the SDK was ready does
        // nothing once the loader is destroyed.
        if (context == null) {
            return;
        }
        // With the limit reached, every remaining id fails the same way, so the pass ends with
        // 3412 reported to the listener.
        if (DailyImpressionLimiter.isDailyLimitReached()) {
            AdEventTracker.getInstance().logFailed(adKey, currentAdUnitId, 3412);
            lastErrorCode = 3412;
            loadNext();
            return;
        }
        try {
            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(adSize);
            adView.setAdListener(adListener);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Collapsible requests carry these extras through the AdMob adapter, with a fresh
            // random id for each request.
            if (collapsible) {
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            adView.loadAd(adRequestBuilder.build());
            AdEventTracker.getInstance().logRequest(adKey, currentAdUnitId);
        } catch (Exception e) {
            // A failure while building the request keeps the previous error code and moves on to
            // the next id.
            e.printStackTrace();
            releaseAdView();
            loadNext();
        }
    }

    private void loadNext() {
        currentAdUnitId = adUnitIds.poll();
        // A null from poll means the queue is exhausted; empty strings are skipped by recursing.
        if (currentAdUnitId == null) {
            notifyFailure(lastErrorCode);
        } else if (!TextUtils.isEmpty(currentAdUnitId)) {
            loadAdUnit(currentAdUnitId);
        } else {
            loadNext();
        }
    }

    private void loadCustom(final AndroidAdUnit customView) {
        // A different custom unit already held is destroyed first, so only one is kept.
        if (this.customView != null && this.customView != customView) {
            releaseCustomView();
        }
        customView.load(new AndroidAdUnit.Listener() {
            @Override
            public void onLoaded(AndroidAdUnit adUnit) {
                BannerAdLoader.this.customView = adUnit;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(AndroidAdUnit adUnit) {
                // The failed unit is destroyed and the stored custom view released, then the next
                // id is tried with code 2458 recorded.
                if (customView != adUnit) {
                    adUnit.destroy();
                }
                releaseCustomView();
                lastErrorCode = 2458;
                loadNext();
            }

            @Override
            public void onClicked(AndroidAdUnit adUnit) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void attachTo(ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }
        if (adView != null) {
            // Skips re-adding when the banner already sits in this container.
            if (adView.getParent() == adContainer) return;
            adContainer.addView(adView);
        } else if (customView != null) {
            customView.attachTo(adContainer);
        }
    }

    public void destroy() {
        releaseAdView();
        releaseCustomView();
        context = null;
    }

    public ViewParent getAdParent() {
        if (adView != null) {
            return adView.getParent();
        }
        if (customView != null) {
            return customView.getParent();
        }
        return null;
    }

    public boolean isAdReady() {
        // The SDK path relies on the flag set in onAdLoaded; the custom path asks the unit itself.
        return (adView != null && adLoaded) || (customView != null && customView.isLoaded());
    }

    public void start() {
        loadNext();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }
}
