// Stand-in for the crash reporter's per-screen start-up hook (the SDK is not served); it has no behaviour of its own.
package crash;

import android.app.Activity;

public final class CrashReporterInitializer {
    private CrashReporterInitializer() {
    }

    public static void init(Activity activity) {
    }
}
