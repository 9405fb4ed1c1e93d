// Stand-in for Firebase Remote Config's fetch info (see FirebaseRemoteConfig): when the last
// fetch happened and how it ended.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private long fetchTimeMillis = -1L;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getLastFetchStatus() {
        return lastFetchStatus;
    }

    void onFetched(long timeMillis) {
        fetchTimeMillis = timeMillis;
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
    }
}
