package app.ads2;

import android.widget.FrameLayout;

import ads.PooledAd;
import findphone.clap.findmyphone.R;

public class BannerAdView extends PooledAd<BannerAdView> {

    public BannerAdView() {
        super(BannerAdCache.getInstance(), true, R.layout.ak, 1);
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -2);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return BannerAdView.createLayoutParams();
    }
}
