package app.ads2;

import android.widget.FrameLayout;

import ads.PooledAd;
import findphone.clap.findmyphone.R;

public class RectangleAdView extends PooledAd<RectangleAdView> {

    public RectangleAdView() {
        super(RectangleAdCache.getInstance(), true, R.layout.am, 1);
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -2);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return RectangleAdView.createLayoutParams();
    }
}
