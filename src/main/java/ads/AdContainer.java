/*
 * Shows a pool's cached ad inside a ViewGroup and reacts to later loads. start registers a load
 * listener with the pool, may show an already cached ad and may trigger a preload; stop
 * unregisters it. Whenever an ad is shown, it is taken out of the pool's current slot so the pool
 * will load a new one. An optional ResultListener receives the view and layout params. After clear
 * removes the container, loads no longer touch any views.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.AppContextHolder;

public class AdContainer<Ad extends PooledAd> {
    private final boolean autoRefresh, showOnCreate;
    /**
     * Runs on every pool load while started; it attaches the view only if a container is still
     * set, but always clears the pool slot.
     */
    private final AdLoadedListener<Ad> adLoadedListener = new AdLoadedListener<Ad>() {
        @Override
        public void onAdLoaded(Ad ad) {
            if (ad == null) {
                return;
            }
            if (container != null) {
                attachView(ad.getView(), ad.getLayoutParams());
            }
            adPool.clearCurrent(ad);
            if (resultListener != null) {
                Result result = new Result();
                result.view = ad.getView();
                result.layoutParams = ad.getLayoutParams();
                resultListener.onResult(result);
            }
        }
    };
    private ViewGroup container;
    private AdCache<Ad> adPool;
    private ResultListener resultListener;
    private boolean firstAttach = true;

    public AdContainer(ViewGroup container, AdCache<Ad> adPool, boolean showOnCreate, boolean autoRefresh) {
        this.container = container;
        this.adPool = adPool;
        this.showOnCreate = showOnCreate;
        this.autoRefresh = autoRefresh;
    }

    private void showAd() {
        Ad ad = adPool.getValidAd();
        View view = null;
        // An ad is shown only if it is both unexpired and loaded.
        if (ad != null && ad.isLoaded()) {
            view = ad.getView();
            adPool.clearCurrent(ad);
        }
        if (AppContextHolder.getMainHandler() == null) {
            return;
        }
        if (view != null) {
            attachView(view, ad.getLayoutParams());
        }
    }

    private void preloadAd() {
        adPool.preload();
    }

    private void attachView(View view, FrameLayout.LayoutParams layoutParams) {
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // The view is already shown here; going on would remove it with removeAllViews and add
            // it again.
            if (parent == container) {
                // already added
                return;
            } else if (container != null) {
                // A view can have only one parent, so it is detached from the old one before being
                // added here.
                parent.removeView(view);
            }
        }
        if (container != null) {
            // The container holds one ad at a time.
            container.removeAllViews();
            container.addView(view, layoutParams);
        }
    }

    public void refresh() {
        // With autoRefresh, start has already asked for a preload, so only containers without it
        // request one here.
        if (!autoRefresh) {
            adPool.preload();
        }
        showAd();
    }

    public void clear() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        resultListener = null;
    }

    public void stop() {
        adPool.removeListener(adLoadedListener);
    }

    public void start() {
        // On the first start, a container that already has children is left alone; every later
        // start shows the cached ad.
        if ((container != null && container.getChildCount() == 0) || !firstAttach) {
            showAd();
        }
        firstAttach = false;
        adPool.addListener(adLoadedListener);
        if (autoRefresh) {
            if (adPool.isEnabled()) {
                adPool.preload();
            } else {
                // If the pool is not enabled yet, a single retry is posted to the main handler
                // after 500 ms.
                AppContextHolder.getMainHandler().postDelayed(this::preloadAd, 500);
            }
        }
    }

    public static class Result {
        public View view;
        public ViewGroup.LayoutParams layoutParams;
    }

    public interface ResultListener {
        void onResult(Result result);
    }
}
