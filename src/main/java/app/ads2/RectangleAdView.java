/*
 * A pooled rectangle ad bound to the RectangleAdCache singleton, inflating R.layout.am, spanning
 * the parent's width and sized to its content vertically.
 */
package app.ads2;

import android.widget.FrameLayout;

import ads.PooledAd;
import findphone.clap.findmyphone.R;

public class RectangleAdView extends PooledAd<RectangleAdView> {

    public RectangleAdView() {
        // Calling getInstance here creates the rectangle cache if needed, so whichever comes
        // first, this view or another cache access, fixes the cache's spec.
        super(RectangleAdCache.getInstance(), true, R.layout.am, 1);
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return RectangleAdView.createLayoutParams();
    }
}
