/*
 * Attaches a paid-event listener to native, app open, rewarded and banner ads. Each paid event
 * converts micros to currency units and logs the value twice with its precision as text. It also
 * adds the value to a running total stored in PrefsStore, which is logged and cleared once it
 * reaches 0.01. Every listener shares that one stored total.
 */
package ads.tracking;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import core.AppContextHolder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import config.PrefsStore;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class ImpressionRevenueReporter {

    private static OnPaidEventListener createPaidEventListener() {
        return adValue -> reportImpressionRevenue(adValue);
    }

    private static void reportImpressionRevenue(AdValue adValue) {
        Bundle bundle = new Bundle();
        // Micros are millionths, so 2500 micros gives 0.0025.
        double revValue = adValue.getValueMicros() / 1000000.0d;
        bundle.putDouble("value", revValue);
        bundle.putString("currency", "USD");
        String precisionTypeStr;
        // Turns the SDK precision constants 0 to 3 into names; any other value is logged as
        // Invalid.
        switch (adValue.getPrecisionType()) {
            case 1:
                precisionTypeStr = "ESTIMATED";
                break;
            case 3:
                precisionTypeStr = "PRECISE";
                break;
            case 2:
                precisionTypeStr = "PUBLISHER_PROVIDED";
                break;
            case 0:
                precisionTypeStr = "UNKNOWN";
                break;
            default:
                precisionTypeStr = "Invalid";
        }
        bundle.putString("precisionType", precisionTypeStr);
        AppContextHolder.getAnalytics().logEvent("Ad_Impression_Revenue", bundle, true);
        AppContextHolder.getAnalytics().logEvent("Ad_Impression_Revenue_3", bundle, true);
        // revenue is accumulated until it reaches 0.01, then reported and reset
        float cachedRev = PrefsStore.getFloat("smwBICaH", 0.0f);
        // The sum is kept in float. A stored 0.006 plus a new 0.005 gives 0.011, which reaches
        // 0.01, so 0.011 is logged and the store reset to 0. A stored 0.004 plus 0.005 gives
        // 0.009, which is stored and waits.
        float newRev = (float) (cachedRev + revValue);
        if (newRev >= 0.01d) {
            Bundle totalBundle = new Bundle();
            totalBundle.putDouble("value", newRev);
            totalBundle.putString("currency", "USD");
            AppContextHolder.getAnalytics().logEvent("Total_Ads_Revenue_001", totalBundle, true);
            AppContextHolder.getAnalytics().logEvent("Total_Ads_Revenue_001_3", totalBundle, true);
            PrefsStore.putFloat("smwBICaH", 0.0f);
        } else {
            PrefsStore.putFloat("smwBICaH", newRev);
        }
    }

    public static void attachToNativeAd(NativeAd nativeAd) {
        // Each attach call creates a new listener through createPaidEventListener and sets it on
        // the given ad.
        nativeAd.setOnPaidEventListener(createPaidEventListener());
    }

    public static void attachToAd(AppOpenAd ad) {
        ad.setOnPaidEventListener(createPaidEventListener());
    }

    public static void attachToRewardedAd(RewardedAd rewardedAd) {
        rewardedAd.setOnPaidEventListener(createPaidEventListener());
    }

    public static void attachToPaidEventSource(AdView source) {
        source.setOnPaidEventListener(createPaidEventListener());
    }
}
