/*
 * Loads a native ad by trying ad unit ids from a queue in order, then builds its view from a
 * layout. start polls the first id, and each request is deferred until the mobile ads SDK is
 * ready. One Listener object receives both the SDK's ad events and the loaded NativeAd. A loaded
 * ad is bound into a NativeAdView and handed to the AdEventListener. A failed request, a thrown
 * exception or a view that cannot be built moves on to the next id, each with its own error code.
 * When the queue is exhausted, the last code is reported and the loader releases itself.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import findphone.clap.findmyphone.R;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import ads.tracking.AdEventTracker;
import ads.tracking.DailyImpressionLimiter;
import ads.tracking.ImpressionRevenueReporter;

import java.util.Queue;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import core.AppContextHolder;
import com.google.android.gms.ads.LoadAdError;

class NativeAdLoader {
    private final AdEventListener listener;
    private final int layoutId;
    private final boolean useMediaView;
    private final int mediaAspect;
    private final String adKey;
    private final Queue<String> adUnitIds;
    private final Callback callback;
    /**
     * Set to null by release, which marks the loader as finished; loadNext and onNativeAdLoaded
     * both check it.
     */
    private Context context;
    private String currentAdUnitId;
    private NativeAd nativeAd;
    /**
     * Reported only if no attempt ever set a code, as with an empty queue.
     */
    private int lastErrorCode = -100;

    public NativeAdLoader(AdUnitGroup adUnits,
                          Context context,
                          int layoutId,
                          int mediaAspect,
                          boolean useMediaView,
                          AdEventListener listener,
                          Callback callback) {
        adKey = adUnits.getKey();
        adUnitIds = adUnits.toQueue();
        this.context = context;
        this.listener = listener;
        this.layoutId = layoutId;
        this.useMediaView = useMediaView;
        this.mediaAspect = mediaAspect;
        this.callback = callback;
    }

    private void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
    }

    private void reportError(int code) {
        if (listener != null) {
            listener.onError(code);
        }
        // Releasing after reporting makes the final error the last event this loader emits.
        release();
    }

    private void loadNow(String adUnitId) {
        doLoad(adUnitId);
    }

    private void requestLoad(String adUnitId) {
        if (AppContextHolder.isMobileAdsReady()) {
            doLoad(adUnitId);
        } else {
            AppContextHolder.runWhenMobileAdsReady(() -> loadNow(adUnitId));
        }
    }

    private void doLoad(final String adUnitId) {
        if (DailyImpressionLimiter.isDailyLimitReached()) {
            // Every remaining id fails this way too, so the pass ends by reporting 3412.
            AdEventTracker.getInstance().logFailed(adKey, currentAdUnitId, 3412);
            lastErrorCode = 3412;
            loadNext();
            return;
        }
        // An ad kept from an attempt whose view could not be built is destroyed before a new
        // request replaces it.
        if (nativeAd != null) {
            destroyNativeAd();
        }
        try {
            // One object serves as both ad listener and native ad listener, so clicks,
            // impressions, failures and the ad itself all arrive through it.
            Listener adListener = new Listener();
            new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(adListener)
                    .withAdListener(adListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setReturnUrlsForImageAssets(false)
                            .setRequestMultipleImages(false)
                            .setMediaAspect(mediaAspect)
                            .setMediaType(useMediaView ? 2 : 1)
                            .build())
                    .build()
                    .loadAd(new AdRequest.Builder().build());
            AdEventTracker.getInstance().logRequest(adKey, currentAdUnitId);
        } catch (Exception e) {
            e.printStackTrace();
            // The request could not be issued; the next id is tried with this code recorded.
            lastErrorCode = 2456;
            loadNext();
        }
    }

    /**
     * A null from poll means the queue is exhausted. Empty strings are skipped by recursing to the
     * next entry. After release() it returns at once, so a released loader reports nothing more.
     */
    private void loadNext() {
        if (context == null) {
            return;
        }
        currentAdUnitId = adUnitIds.poll();
        if (currentAdUnitId == null) {
            reportError(lastErrorCode);
        } else if (!TextUtils.isEmpty(currentAdUnitId)) {
            requestLoad(currentAdUnitId);
        } else {
            loadNext();
        }
    }

    private View buildView() {
        if (nativeAd == null) {
            return null;
        }
        NativeAdView adView = new NativeAdView(context);
        View ad;
        try {
            // attachToRoot is false, so the layout gets the NativeAdView's layout params but is
            // only added explicitly further down.
            ad = LayoutInflater.from(context.getApplicationContext()).inflate(layoutId, adView, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (ad == null) {
            return null;
        }

        TextView headline = ad.findViewById(R.id.native_headline);
        TextView body = ad.findViewById(R.id.native_body);
        View cta = ad.findViewById(R.id.native_cta);
        ImageView icon = ad.findViewById(R.id.native_icon);
        ImageView image = ad.findViewById(R.id.native_image);
        ImageView adBadge = ad.findViewById(R.id.native_ad_badge);
        // The ad badge is made visible whatever the layout sets.
        if (adBadge != null) {
            adBadge.setVisibility(View.VISIBLE);
        }
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
        }
        if (body != null) {
            body.setText(nativeAd.getBody());
        }
        if (cta instanceof TextView) {
            ((TextView) cta).setText(nativeAd.getCallToAction());
        }

        try {
            MediaView mediaView = null;
            // With useMediaView the layout must offer either an ad_media view or an
            // ad_media_container to host a new one; with neither, no view is built and the next id
            // is tried.
            if (useMediaView) {
                mediaView = ad.findViewById(R.id.ad_media);
                if (mediaView == null) {
                    FrameLayout mediaContainer = ad.findViewById(R.id.ad_media_container);
                    if (mediaContainer != null) {
                        mediaView = new MediaView(context);
                        mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    } else {
                        return null;
                    }
                }
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Images the media view adds keep their aspect ratio when scaled.
                        if (child instanceof ImageView) {
                            ((ImageView) child).setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
                adView.setMediaView(mediaView);
            }
            // A visible static image view is hidden; when the media view is used, it shows the
            // content instead.
            if (image != null && image.getVisibility() == View.VISIBLE) {
                image.setVisibility(View.GONE);
            }
            if (headline != null) {
                adView.setHeadlineView(headline);
            }
            if (body != null) {
                adView.setBodyView(body);
            }
            if (icon != null) {
                adView.setIconView(icon);
                NativeAd.Image iconImage = nativeAd.getIcon();
                // An icon with no drawable is hidden instead of showing an empty frame.
                if (iconImage != null && iconImage.getDrawable() != null) {
                    icon.setImageDrawable(iconImage.getDrawable());
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
            // These calls run from the media view through to cta, so the cta view, when present,
            // is the last one set as the call-to-action view.
            if (mediaView != null) {
                adView.setCallToActionView(mediaView);
            }
            if (headline != null) {
                adView.setCallToActionView(headline);
            }
            if (body != null) {
                adView.setCallToActionView(body);
            }
            if (icon != null) {
                adView.setCallToActionView(icon);
            }
            if (cta != null) {
                adView.setCallToActionView(cta);
            }
            // The ad is bound only after all asset views are registered.
            adView.setNativeAd(nativeAd);
            adView.addView(ad, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception ignored) {
            // Any failure while binding yields null, which onNativeAdLoaded treats as code 2457
            // before moving on.
            return null;
        }
        return adView;
    }

    void release() {
        destroyNativeAd();
        context = null;
    }

    void start() {
        loadNext();
    }

    interface Callback {
        void onDone();
    }

    private class Listener extends AdListener implements NativeAd.OnNativeAdLoadedListener {
        @Override
        public void onAdClicked() {
            AdEventTracker.getInstance().logClick(adKey, currentAdUnitId);
            if (listener != null) {
                listener.onAdClicked();
            }
            DailyImpressionLimiter.incrementDailyCount();
            // Once a click brings the daily count to the limit, the callback lets the owner
            // cancel.
            if (DailyImpressionLimiter.isDailyLimitReached() && callback != null) {
                callback.onDone();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadError) {
            super.onAdFailedToLoad(loadError);
            AdEventTracker.getInstance().logFailed(adKey, currentAdUnitId, loadError.getCode());
            // The failed attempt's ad is destroyed, the SDK code is recorded and the next id is
            // tried.
            destroyNativeAd();
            lastErrorCode = loadError.getCode();
            loadNext();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            AdEventTracker.getInstance().logImpression(adKey, currentAdUnitId);
        }

        /**
         * Native ads arrive through onNativeAdLoaded, so this event needs no handling.
         */
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            ImpressionRevenueReporter.attachToNativeAd(nativeAd);
            AdEventTracker.getInstance().logLoaded(adKey, currentAdUnitId);
            // After release() the loaded ad is destroyed, neither stored nor shown.
            if (context == null) {
                nativeAd.destroy();
                return;
            }
            // Stored before buildView, which reads the field.
            NativeAdLoader.this.nativeAd = nativeAd;
            View adView = buildView();
            if (adView != null) {
                if (listener != null) {
                    listener.onAdLoaded(adView);
                }
            } else {
                // No view could be built; the ad stays in the field until the next doLoad destroys
                // it.
                lastErrorCode = 2457;
                loadNext();
            }
        }
    }
}
