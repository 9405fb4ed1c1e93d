/*
 * Represents one pooled native ad, which loads through its own NativeAdHolder and tracks its life
 * in a single timestamp. loadedAtMillis is 0 before loading, the load time once loaded, and -1
 * once destroyed or expired. A successful load wraps and stores the view and tells the pool
 * listener. An error tells the pool to discard the ad, and destroy also clears it from the pool's
 * current slot.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

public class PooledAd<Ad extends PooledAd> implements AdInstance, AdEventListener {
    protected AdCache adPool;
    private AdPoolListener<Ad> poolListener;
    private long loadedAtMillis = 0;
    private NativeAdHolder adRequest;
    private View adView = null;
    private boolean clicked;

    public PooledAd(AdCache adPool, boolean useMediaView, int layoutId, int mediaAspect) {
        this.adPool = adPool;
        adRequest = new NativeAdHolder(adPool.getAdUnits(), useMediaView, layoutId, mediaAspect);
        adRequest.setListener(this);
    }

    private boolean isDestroyed() {
        return loadedAtMillis == -1;
    }

    // A loaded ad expires after 30 minutes
    @Override
    public boolean isExpired() {
        // The window is 30 * 60 * 1000 = 1,800,000 ms; an ad loaded at time t counts as expired on
        // any read after t + 1,800,000, and never while it is still at 0.
        return isDestroyed()
            || (loadedAtMillis > 0
            && System.currentTimeMillis() - loadedAtMillis > 30 * 60 * 1000);
    }

    @Override
    public void onError(int code) {
        if (poolListener != null) {
            ((AdPoolListener) poolListener).onAdDiscarded(this);
        }
        loadedAtMillis = -1;
    }

    @Override
    public boolean isLoaded() {
        // A released ad has no request left, so it never counts as loaded even with a timestamp.
        return loadedAtMillis > 0 && adRequest != null;
    }

    @Override
    public void load() {
        adRequest.load();
    }

    @Override
    public boolean destroy() {
        expire();
        adPool.clearIfCurrent(this);
        poolListener = null;
        loadedAtMillis = -1;
        return false;
    }

    @Override
    public void onAdLoaded(View adView) {
        if (adView == null) {
            onError(-1025);
        } else if (!isDestroyed()) {
            this.adView = wrapView(adView);
            this.loadedAtMillis = System.currentTimeMillis();
            if (poolListener != null) {
                poolListener.onAdLoaded((Ad) this);
            }
        }
    }

    public void release() {
        destroy();
        if (adRequest != null) {
            // false means the view is not passed to AdViewDetacher.
            adRequest.release(false);
            adRequest = null;
        }
    }

    public View getView() {
        return adView;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return null;
    }

    void setListener(AdPoolListener<Ad> listener) {
        this.poolListener = listener;
    }

    protected void expire() {
        loadedAtMillis = -1;
    }

    protected View wrapView(View view) {
        return view;
    }

    @Override
    public void onAdClicked() {
        clicked = true;
    }
}
