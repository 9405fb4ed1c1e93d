/*
 * Every method has an empty default, so a caller overrides only the callbacks it needs.
 */
package ads;

import android.view.View;

/**
 * Hears a native ad load: the built ad view, a failure code, a click. The ad screens implement it
 * as a marker and hear none of these, so each one does nothing unless overridden.
 */
public interface AdEventListener {
    default void onAdLoaded(View adView) {
    }

    default void onError(int code) {
    }

    default void onAdClicked() {
    }
}
