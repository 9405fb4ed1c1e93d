// Stand-in for Firebase Remote Config (not served here): there is no server, so a fetch completes
// successfully with no values, and every read returns the static default (false, ""), which
// the callers turn into their own default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public final class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static FirebaseRemoteConfig instance;
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    /** No server to fetch from, so no fetch interval to keep. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.completed();
    }

    /** Completes at once: there is nothing to activate. */
    public Task<Boolean> fetchAndActivate() {
        // Every call counts as a fresh successful fetch, whatever the fetch interval, while the
        // real client may throttle or fail a fetch.
        info.onFetched(System.currentTimeMillis());
        return Task.completed();
    }
}
