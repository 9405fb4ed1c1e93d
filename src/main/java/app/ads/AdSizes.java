/*
 * Builds an adaptive banner size from the screen width in dp and keeps it in static fields,
 * rebuilding it only when the pixel width differs from the cached one.
 */
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

public class AdSizes {

    private static float cachedWidthPx;
    private static AdSize adSize;

    public static AdSize getAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthPx = metrics.widthPixels;
        // A width change, such as after rotation, drops the cached size. For example, 1080 px at
        // density 2.75 gives 392 dp, because the int cast truncates 392.7.
        if (cachedWidthPx != widthPx) {
            adSize = null;
        }
        if (adSize == null) {
            adSize = AdSize.create(context, (int) (widthPx / metrics.density));
            cachedWidthPx = widthPx;
        }
        return adSize;
    }
}
