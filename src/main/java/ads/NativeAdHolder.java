/*
 * Owns one native ad request at a time and passes on its events. load replaces any previous
 * NativeAdLoader with a new one that reports back to this holder. Loaded views are stored, their
 * icon visibility is adjusted, and they are forwarded to the optional listener along with errors
 * and clicks. The loader's done callback is cancel, so reaching the daily click limit releases the
 * holder and detaches its view.
 */
package ads;

import android.view.View;
import android.widget.ImageView;

import findphone.clap.findmyphone.R;
import ads.tracking.AdViewDetacher;
import core.AppContextHolder;

public class NativeAdHolder implements AdEventListener {
    private final int layoutId;
    private final boolean useMediaView;
    private final AdUnitGroup adUnits;
    private final int mediaAspect;
    private AdEventListener listener;
    private View view;
    private NativeAdLoader loader;
    /**
     * Set by onAdLoaded and reset by load and release; isReady needs it as well as a view, because
     * the view reference survives release.
     */
    private boolean loaded;

    public NativeAdHolder(AdUnitGroup adUnits, boolean useMediaView, int layoutId) {
        this(adUnits, useMediaView, layoutId, 1);
    }

    public NativeAdHolder(AdUnitGroup adUnits, boolean useMediaView, int layoutId, int mediaAspect) {
        this.adUnits = adUnits;
        this.useMediaView = useMediaView;
        this.layoutId = layoutId;
        this.mediaAspect = mediaAspect;
    }

    public void cancel() {
        release(true);
    }

    @Override
    public void onError(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    /**
     * The listener is cleared first, so loader events after this point are not forwarded. The view
     * reference is kept; with recycle it is passed to AdViewDetacher.
     */
    public void release(boolean recycle) {
        listener = null;
        if (recycle) {
            AdViewDetacher.detach(view);
        }
        if (loader != null) {
            loader.release();
            loader = null;
        }
        this.loaded = false;
    }

    public View getView() {
        return view;
    }

    @Override
    public void onAdLoaded(View view) {
        loaded = true;
        this.view = view;
        // The icon is hidden when it has neither image nor background, and shown again when it has
        // one, so a reused layout does not keep a stale GONE state.
        View iconView = view.findViewById(R.id.native_icon);
        if (iconView instanceof ImageView) {
            ImageView imageView = (ImageView) iconView;
            if (imageView.getDrawable() == null && imageView.getBackground() == null) {
                imageView.setVisibility(View.GONE);
            } else if (imageView.getVisibility() == View.GONE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        if (listener != null) {
            listener.onAdLoaded(view);
        }
    }

    public boolean isReady() {
        return view != null && loaded;
    }

    public void load() {
        loaded = false;
        // The old loader is released first so that its late results are dropped instead of being
        // delivered here.
        if (loader != null) {
            loader.release();
        }
        loader = new NativeAdLoader(adUnits, AppContextHolder.getContext(), layoutId, mediaAspect, useMediaView, this, this::cancel);
        loader.start();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
