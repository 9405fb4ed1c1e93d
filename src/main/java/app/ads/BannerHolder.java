/*
 * Wraps a BannerAdLoader so one container shows a full-width banner, and registers itself as the
 * loader's listener. Load results come back here first: a successful load attaches the ad to the
 * container before the caller's listener is told, while failures and clicks are only passed on.
 * resume() starts loading, and destroy() empties the container and disconnects the loader. Callers
 * attach their own listener through setListener.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import ads.AdUnitGroup;
import ads.BannerAdLoader;
import banner.BannerListener;
import com.google.android.gms.ads.AdSize;
import core.AppContextHolder;

public final class BannerHolder implements BannerListener {

    private final ViewGroup container;
    private BannerAdLoader loader;
    private BannerListener listener;
    private final AdSize adSize;

    public BannerHolder(Activity activity, ViewGroup container, AdUnitGroup unitGroup, boolean collapsible) {
        this.container = container;
        // The width in dp is read once here, so the size stays fixed for this holder even if the
        // screen later rotates.
        this.adSize = AdSize.create(AppContextHolder.getContext(), getWidthDp());
        loader = new BannerAdLoader(activity, unitGroup, adSize);
        loader.setCollapsible(collapsible);
        loader.setListener(this);
    }

    private int getWidthDp() {
        DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // With no display metrics the width passed to AdSize.create is 0.
        if (dm == null) return 0;
        return (int) (dm.widthPixels / dm.density);
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        if (loader != null) {
            // The listener is detached before destroy, so the loader cannot call back into this
            // holder while it is being torn down.
            loader.setListener(null);
            loader.destroy();
        }
        loader = null;
        listener = null;
    }

    @Override
    public void onAdFailed(int errorCode) {
        if (listener != null) {
            listener.onAdFailed(errorCode);
        }
    }

    @Override
    public void onAdLoaded() {
        // After destroy() loader is null, so a late load attaches nothing but still notifies
        // the listener.
        if (loader != null) {
            loader.attachTo(container);
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void resume() {
        // Does nothing after destroy() because loader is null.
        if (container != null && loader != null) {
            loader.start();
        }
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }
}
