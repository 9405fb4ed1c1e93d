/*
 * A pooled native ad bound to the NativeAdCache singleton, inflating R.layout.an and filling the
 * parent's width, with its height wrapping its content.
 */
package app.ads2;

import android.widget.FrameLayout;

import ads.PooledAd;
import findphone.clap.findmyphone.R;

public class NativeAdView extends PooledAd<NativeAdView> {

    public NativeAdView() {
        // Calling getInstance here creates the native cache if it does not exist yet, so the first
        // view fixes that cache's spec.
        super(NativeAdCache.getInstance(), true, R.layout.an, 1);
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return NativeAdView.createLayoutParams();
    }
}
