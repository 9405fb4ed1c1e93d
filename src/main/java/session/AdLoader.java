/*
 * Caches sessions in a static map keyed by spec. The first create for a spec builds the session;
 * later calls return that session and ignore their own minIntervalSeconds.
 */
package session;

import java.util.HashMap;
import java.util.Map;

import ads.AdUnitGroup;

/**
 * Hands out one session per spec, so every caller of the same spec loads, listens and shows on
 * the same session.
 */
public class AdLoader {
    private static final Map<AdUnitGroup, AppSession> sessions = new HashMap<>();

    public static AppSession create(AdUnitGroup spec, int minIntervalSeconds) {
        AppSession session = sessions.get(spec);
        if (session == null) {
            session = new AppSession(spec, minIntervalSeconds);
            sessions.put(spec, session);
        }
        return session;
    }
}
