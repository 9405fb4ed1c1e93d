package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import ads.AdUnitGroup;
import ads.BannerAdLoader;
import banner.BannerListener;
import com.google.android.gms.ads.AdSize;
import core.AppContextHolder;

/**
 * Wraps one BannerAdLoader for a container and forwards its callbacks to an optional listener set
 * after construction.
 */
public final class BannerHolder implements BannerListener {

    private final ViewGroup container;
    private BannerAdLoader bannerView;
    private BannerListener listener;
    private final AdSize adSize;

    public BannerHolder(Activity activity, ViewGroup container, AdUnitGroup unitGroup, boolean collapsible) {
        this.container = container;
        this.adSize = AdSize.create(AppContextHolder.getContext(), getWidthDp());
        bannerView = new BannerAdLoader(activity, unitGroup, adSize);
        bannerView.setCollapsible(collapsible);
        bannerView.setListener(this);
    }

    private int getWidthDp() {
        DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Missing metrics yield width 0. Otherwise, for example, 720 px at density 2.0 gives 360
        // dp.
        if (dm == null) return 0;
        return (int) ((float) dm.widthPixels / dm.density);
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        if (bannerView != null) {
            // The holder is unregistered as callback before the loader is destroyed.
            bannerView.setListener(null);
            bannerView.destroy();
        }
        bannerView = null;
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
        // After destroy() bannerView is null, so a late load attaches nothing but still notifies
        // the listener.
        if (bannerView != null) {
            bannerView.attachTo(container);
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
        // Does nothing after destroy() because bannerView is null.
        if (container != null && bannerView != null) {
            bannerView.start();
        }
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }
}
