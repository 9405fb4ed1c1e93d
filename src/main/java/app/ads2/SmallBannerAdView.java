/*
 * A pooled small banner bound to the SmallBannerAdCache singleton, inflating R.layout.ap, filling
 * the parent's width and wrapping its content's height.
 */
package app.ads2;

import android.widget.FrameLayout;

import ads.PooledAd;
import findphone.clap.findmyphone.R;

public class SmallBannerAdView extends PooledAd<SmallBannerAdView> {

    public SmallBannerAdView() {
        // Calling getInstance here creates the small-banner cache if it does not exist yet, so the
        // first view also fixes that cache's spec.
        super(SmallBannerAdCache.getInstance(), true, R.layout.ap, 1);
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return SmallBannerAdView.createLayoutParams();
    }
}
