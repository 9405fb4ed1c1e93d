/*
 * Holds one random UUID for the process; sessionId returns null until init runs, and each further
 * init call replaces the id.
 */
package device;

import android.app.Application;

import java.util.UUID;

/** One id per app run, made when the host starts. */
public class DeviceSession {
    private static UUID sessionId;

    public static void init(Application application) {
        sessionId = UUID.randomUUID();
    }

    public static UUID sessionId() {
        return sessionId;
    }
}
