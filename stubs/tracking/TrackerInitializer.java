// Stand-in for the tracker SDK's per-screen start-up hook (the SDK is not served); it has no behaviour of its own.
package tracking;

import android.app.Activity;

public final class TrackerInitializer {
    private TrackerInitializer() {
    }

    public static void init(Activity activity) {
    }
}
