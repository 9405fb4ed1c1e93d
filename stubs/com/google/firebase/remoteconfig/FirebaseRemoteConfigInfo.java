// Stand-in for Firebase Remote Config's fetch info (see FirebaseRemoteConfig): when the last
// fetch happened and how it ended.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    private long fetchTimeMillis = -1L;
    private int lastFetchStatus = FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET;

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getLastFetchStatus() {
        return lastFetchStatus;
    }

    void onFetched(long timeMillis) {
        fetchTimeMillis = timeMillis;
        lastFetchStatus = FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS;
    }
}
