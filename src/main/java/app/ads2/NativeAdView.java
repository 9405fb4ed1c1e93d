package app.ads2;

import android.widget.FrameLayout;

import ads.PooledAd;
import findphone.clap.findmyphone.R;

public class NativeAdView extends PooledAd<NativeAdView> {

    public NativeAdView() {
        super(NativeAdCache.getInstance(), true, R.layout.an, 1);
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -2);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return NativeAdView.createLayoutParams();
    }
}
