// Stand-in for the analytics SDK's per-screen start-up hook (the SDK is not served); it has no behaviour of its own.
package analytics;

import android.app.Activity;

public final class AnalyticsInitializer {
    private AnalyticsInitializer() {
    }

    public static void init(Activity activity) {
    }
}
