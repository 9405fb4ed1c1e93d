/*
 * Loads one banner by trying ad unit ids from the group's queue in order until one succeeds. Each
 * id is served either by an AdMob AdView or, for ids with the "android|" prefix, by an
 * AndroidAdUnit. A failure moves on to the next id, and only when the queue is empty are the owner
 * and listener told, with the last error code. Success stores the load time and notifies the
 * owner, then the listener. The owner keeps the slot for reuse until it expires or is destroyed.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import customads.AndroidAdUnit;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Queue;
import java.util.UUID;

import core.AppContextHolder;
import ads.tracking.AdEventTracker;
import ads.tracking.AdViewDetacher;
import ads.tracking.DailyImpressionLimiter;
import ads.tracking.ImpressionRevenueReporter;

public class BannerSlot {

    private AdView adView;
    private AndroidAdUnit customAd;
    private SlotListener listener;
    private final SlotOwner owner;
    private boolean destroyed;
    private boolean loaded;
    private final String placementId;
    private final boolean collapsible;
    private final String slotId;
    private final Queue<String> pendingAdUnitIds;
    private final AdSize adSize;

    private String adUnitId;
    private long loadTimeMillis;
    /**
     * Stays -100 if the queue was empty from the start, so that value is what notifyLoadFailed
     * reports.
     */
    private int lastErrorCode = -100;

    BannerSlot(SlotOwner owner, AdRequest config) {
        placementId = config.source.getKey();
        this.owner = owner;
        pendingAdUnitIds = config.source.toQueue();
        slotId = owner.getSlotId();
        adSize = config.adSize != null ? config.adSize : AdSizes.getAdSize(AppContextHolder.getContext());
        collapsible = config.collapsible;
    }

    private void loadBannerAd(String adUnitId) {

        // Limit reached: report this unit as failed and move on to the next one.
        if (DailyImpressionLimiter.isDailyLimitReached()) {
            AdEventTracker.getInstance().logFailed(placementId, this.adUnitId, 3412);
            lastErrorCode = 3412;
            loadNextAdUnit();
            return;
        }

        try {
            this.adView = new AdView(AppContextHolder.getContext());
            this.adView.setAdUnitId(adUnitId);
            this.adView.setAdSize(adSize);

            this.adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    if (listener != null) listener.onSlotClicked(BannerSlot.this);
                    AdEventTracker.getInstance().logClick(placementId, BannerSlot.this.adUnitId);
                    // Clicks, not impressions, advance the daily counter here.
                    DailyImpressionLimiter.incrementDailyCount();

                    if (DailyImpressionLimiter.isDailyLimitReached()) {
                        // The current listener is passed in, so reaching the limit both removes
                        // the ad from its parent and drops that listener.
                        detachFrom((ViewGroup) getParentView(), listener);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    AdEventTracker.getInstance().logFailed(placementId, BannerSlot.this.adUnitId, adError.getCode());
                    // The view is dropped and loaded is cleared so isReady and getParentView no
                    // longer see the failed view before the next id is tried.
                    releaseAdView();
                    loaded = false;
                    lastErrorCode = adError.getCode();
                    loadNextAdUnit();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    AdEventTracker.getInstance().logImpression(placementId, BannerSlot.this.adUnitId);
                }

                @Override
                public void onAdLoaded() {
                    ImpressionRevenueReporter.attachToPaidEventSource(adView);
                    AdEventTracker.getInstance().logLoaded(placementId, BannerSlot.this.adUnitId);
                    loaded = true;
                    // This time starts the 30-minute expiry checked by isExpired.
                    loadTimeMillis = System.currentTimeMillis();
                    // The owner is notified before the listener.
                    if (owner != null) owner.onSlotLoaded(BannerSlot.this);
                    if (listener != null) listener.onSlotReady(BannerSlot.this);
                }
            });

            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            if (collapsible) {
                // Ask AdMob for a collapsible banner anchored at the bottom.
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                // A new random id is made for each request.
                extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            this.adView.loadAd(builder.build());

            AdEventTracker.getInstance().logRequest(placementId, BannerSlot.this.adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the view moves on to the next id without changing
            // lastErrorCode.
            loadNextAdUnit();
        }
    }

    private void loadNextAdUnit() {
        // The current id is kept in a field because the listener callbacks and the limit path log
        // it. For example, the queue ["", "x"] skips the empty string and loads "x".
        adUnitId = pendingAdUnitIds.poll();
        if (adUnitId == null) {
            notifyLoadFailed(lastErrorCode);
        } else if (!TextUtils.isEmpty(adUnitId)) {
            loadAd(adUnitId);
        } else {
            loadNextAdUnit();
        }
    }

    private void loadCustomAd(AndroidAdUnit customAd) {
        // The previous custom ad is destroyed only when a different instance replaces it.
        if (this.customAd != null && this.customAd != customAd) {
            releaseCustomAd();
        }
        customAd.load(new AndroidAdUnit.Listener() {
            @Override
            public void onLoaded(AndroidAdUnit customAd) {
                BannerSlot.this.customAd = customAd;
                loadTimeMillis = System.currentTimeMillis();
                if (owner != null) owner.onSlotLoaded(BannerSlot.this);
                if (listener != null) listener.onSlotReady(BannerSlot.this);
            }

            @Override
            public void onFailed(AndroidAdUnit customAd) {
                // If the failing unit is not the one stored in the field, it is destroyed here,
                // and the stored one is released next.
                if (BannerSlot.this.customAd != customAd) customAd.destroy();
                releaseCustomAd();
                // Custom ad failures carry no SDK code, so this fixed value is recorded instead.
                lastErrorCode = 2458;
                loadNextAdUnit();
            }

            @Override
            public void onClicked(AndroidAdUnit customAd) {
                if (listener != null) listener.onSlotClicked(BannerSlot.this);
            }
        });
    }

    private void releaseAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    private void releaseCustomAd() {
        if (customAd != null) {
            customAd.destroy();
            customAd = null;
        }
    }

    private void notifyLoadFailed(int code) {
        if (owner != null) owner.onSlotFailed(this);
        if (listener != null) listener.onSlotError(this, code);
    }

    private void loadBannerAdOnMain(String adUnitId) {
        // The slot may be destroyed while it waits for the Mobile Ads SDK, and then the deferred
        // load is dropped.
        if (destroyed) return;
        loadBannerAd(adUnitId);
    }

    private void loadAdWhenReady(String adUnitId) {
        if (AppContextHolder.isMobileAdsReady()) {
            loadBannerAd(adUnitId);
        } else {
            AppContextHolder.runWhenMobileAdsReady(() -> loadBannerAdOnMain(adUnitId));
        }
    }

    private void loadAd(String adUnitId) {
        // Ids prefixed with "android|" are served by AndroidAdUnit instead of a banner view.
        if (adUnitId.startsWith("android|")) {
            // The prefix is 8 characters long, so "android|abc" loads the custom unit "abc".
            String customId = adUnitId.substring(8);
            AndroidAdUnit customAd = new AndroidAdUnit(AppContextHolder.getContext(), customId);
            loadCustomAd(customAd);
        } else {
            loadAdWhenReady(adUnitId);
        }
    }

    public void setListener(SlotListener listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container) {
        if (container != null) {
            // The container is cleared first so it holds only this slot's ad.
            container.removeAllViews();
            if (adView != null) {
                AdViewDetacher.detach(adView);
                container.addView(adView);
            } else if (customAd != null) {
                customAd.attachTo(container);
            }
        }
    }

    public void detachFrom(ViewGroup container, SlotListener listener) {
        // Views are removed only if this container is the ad's current parent, so a container the
        // ad has moved away from is left alone.
        if (container != null && container == getParentView()) {
            container.removeAllViews();
        }
        // The listener is cleared only if it is still the one given, so a newer listener set by
        // SlotCache.obtainSlot survives an older caller's detach.
        if (listener == this.listener) {
            this.listener = null;
        }
    }

    public void destroy() {
        // The flag stops any deferred SDK load. releaseSlot then makes the owner build a new slot
        // on its next request.
        destroyed = true;
        listener = null;
        releaseAdView();
        releaseCustomAd();
        if (owner != null) owner.releaseSlot(this);
    }

    public ViewParent getParentView() {
        // The adView is checked first, falling back to the custom ad, and null means neither has a
        // parent or exists.
        return adView != null ? adView.getParent() : (customAd != null ? customAd.getParent() : null);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isExpired() {
        // The result is false until some load succeeds, because loadTimeMillis stays 0 until then.
        // 30 * 60 * 1000 is 1,800,000 ms.
        return loadTimeMillis > 0 && System.currentTimeMillis() - loadTimeMillis > 30 * 60 * 1000;
    }

    public boolean isReady() {
        // A banner view counts as ready only after onAdLoaded, and a custom ad reports its own
        // state.
        return (adView != null && loaded) || (customAd != null && customAd.isLoaded());
    }

    public void load() {
        loadNextAdUnit();
    }
}
