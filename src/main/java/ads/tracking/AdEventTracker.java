/*
 * Sends ad lifecycle events (request, loaded, impression, click, failed) to analytics as events
 * named ad_android. Each kind is switched on or off by a flag read lazily from the remote config
 * key ad_analytics. Each public log method checks its flag, builds a key from the caller's ad key
 * and the last five characters of the unit id, and hands both to logEvent. The first check that
 * finds a flag still at -1 loads every flag at once. All flags live on one lazily created
 * instance.
 */
package ads.tracking;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import core.AppContextHolder;

public class AdEventTracker {

    private static AdEventTracker instance;

    // -1 = not loaded yet; otherwise the value read from the "ad_analytics" config
    private int requestState = -1;
    private int loadedState = -1;
    private int impressionState = -1;
    private int clickState = -1;
    private int rewardState = -1;
    private int failedState = -1;
    private String storageKey = "";

    private boolean isClickTrackingEnabled() {
        if (clickState == -1) {
            loadConfig();
        }
        // Click tracking is on unless the value is exactly 0, so a value such as 2 still enables
        // it; the other kinds need exactly 1.
        return clickState != 0;
    }

    private boolean isFailedTrackingEnabled() {
        if (failedState == -1) {
            loadConfig();
        }
        return failedState == 1;
    }

    private boolean isImpressionTrackingEnabled() {
        if (impressionState == -1) {
            loadConfig();
        }
        return impressionState == 1;
    }

    private boolean isLoadedTrackingEnabled() {
        if (loadedState == -1) {
            loadConfig();
        }
        return loadedState == 1;
    }

    private boolean isRequestTrackingEnabled() {
        if (requestState == -1) {
            loadConfig();
        }
        return requestState == 1;
    }

    /**
     * Gives null when either input is null, and logEvent then drops the event. Example: ("home",
     * "unit-12345") gives "home@12345".
     */
    private String buildEventKey(String adKey, String adUnitId) {
        if (adKey == null || adUnitId == null) {
            return null;
        }
        return adKey + "@" + this.lastFiveChars(adUnitId);
    }

    /**
     * Every flag is first reset to its default, with click on and the rest off. This way an empty
     * config, a missing key or bad JSON still leaves each flag with a set value.
     */
    private void loadConfig() {
        this.requestState = 0;
        this.loadedState = 0;
        this.impressionState = 0;
        this.clickState = 1;
        this.failedState = 0;
        this.rewardState = 0;
        String configJson = AppContextHolder.getRemoteConfig().getString("ad_analytics", this.storageKey);
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                // optInt keeps the default just set when a key is absent or cannot be read as a
                // number, so each key can be configured on its own.
                this.requestState = jsonObject.optInt("request", this.requestState);
                this.loadedState = jsonObject.optInt("loaded", this.loadedState);
                this.impressionState = jsonObject.optInt("impression", this.impressionState);
                this.clickState = jsonObject.optInt("click", this.clickState);
                this.rewardState = jsonObject.optInt("reward", this.rewardState);
                this.failedState = jsonObject.optInt("failed", this.failedState);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String lastFiveChars(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Shorter ids are kept whole; for example, "abc" stays "abc".
            if(str.length() < 5) return str;
            return str.substring(str.length() - 5);
        }
        return "";
    }

    private AdEventTracker() {

    }

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    private void logEvent(String key, String event) {
        // A null or empty key, as buildEventKey returns for null input, drops the event silently.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(event)) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_event", event);
            // The event name serves as both a value and a key. For failed code 3 and key
            // home@12345 the bundle holds ad_event=failed:3 and failed:3=home@12345.
            bundle.putString(event, key);
            AppContextHolder.getAnalytics().logEvent("ad_android", bundle, true);
        }
    }

    public void logClick(String adKey, String adUnitId) {
        if (this.isClickTrackingEnabled()) {
            this.logEvent(this.buildEventKey(adKey, adUnitId), "click");
        }
    }

    public void logFailed(String adKey, String adUnitId, int errorCode) {
        if (this.isFailedTrackingEnabled()) {
            // The error code becomes part of the event name, so each code is logged as its own
            // name, such as failed:3.
            this.logEvent(this.buildEventKey(adKey, adUnitId), "failed:" + errorCode);
        }
    }

    public void logImpression(String adKey, String adUnitId) {
        if (this.isImpressionTrackingEnabled()) {
            this.logEvent(this.buildEventKey(adKey, adUnitId), "impression");
        }
    }

    public void logLoaded(String adKey, String adUnitId) {
        if (this.isLoadedTrackingEnabled()) {
            this.logEvent(this.buildEventKey(adKey, adUnitId), "loaded");
        }
    }

    public void logRequest(String adKey, String adUnitId) {
        if (this.isRequestTrackingEnabled()) {
            this.logEvent(this.buildEventKey(adKey, adUnitId), "request");
        }
    }
}
