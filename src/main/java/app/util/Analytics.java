/*
 * Wraps Firebase Remote Config and Firebase Analytics behind static calls that share two flags.
 * debugLogging starts true and is cleared only when initAnalytics succeeds. Until then, events go
 * to logcat and remote getters return defaults. fetchConfig starts one fetch-and-activate per
 * process. When it succeeds, the JSON config cache is reloaded and ads are switched on or off
 * through AdDisplayHelper. initAnalytics must run before the first fetch completes, or that
 * completion sees the closed gate and caches an empty config.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import findphone.clap.findmyphone.MyApplication;
import findphone.clap.findmyphone.activity.AdLoadingActivity;

import com.google.android.gms.tasks.Task;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdDisplayHelper;

import app.rating.AppRatingHelper;

import app.setup.AdsInitializer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class Analytics {

    private static final String logTag = Analytics.class.getSimpleName();

    /**
     * True means logcat-only mode: every log call prints instead of sending, and remote reads fall
     * back to defaults.
     */
    private static boolean debugLogging = true;
    /**
     * Set as soon as a fetch is requested, not when it finishes, so the remote getters read
     * whatever values are currently activated. It is reset only when fetch setup throws, so a
     * later call can retry.
     */
    private static boolean fetchStarted = false;
    /**
     * Null until the first loadConfigCache. After that it is never null, because every branch of
     * loadConfigCache assigns it.
     */
    private static JSONObject cachedConfig;

    public static final String adEnabledKey = StringDecoder.decode("", "");
    public static final String remoteConfigKey = StringDecoder.decode("", "");
    public static final String remoteJsonKey = StringDecoder.decode("", "");

    /**
     * Triggers a fetch if none has started, then builds the cache lazily. Before initAnalytics
     * succeeds it returns an empty JSONObject, and later calls reuse that object until a
     * successful fetch reloads it.
     */
    public static JSONObject getConfig() {
        fetchConfig();
        if (cachedConfig == null) {
            loadConfigCache();
        }
        return cachedConfig;
    }

    public static boolean getRemoteBoolean(String key) {
        fetchConfig();
        if (!debugLogging && fetchStarted) {
            return FirebaseRemoteConfig.getInstance().getBoolean(key);
        }
        return false;
    }

    public static String getRemoteString(String key, String def) {
        fetchConfig();
        if (!debugLogging && fetchStarted) {
            String value = FirebaseRemoteConfig.getInstance().getString(key);
            // A key absent from Remote Config comes back as an empty string, so the caller's
            // default is returned instead.
            if (TextUtils.isEmpty(value)) {
                return def;
            }
            return value;
        }
        return def;
    }

    /**
     * A null context leaves the mode unchanged. If AdsInitializer throws, the class stays in
     * logcat-only mode.
     */
    public static void initAnalytics(Context context) {
        if (context != null) {
            try {
                AdsInitializer.initialize(context);
                debugLogging = false;
            } catch (Exception e) {
                e.printStackTrace();
                debugLogging = true;
            }
        }
    }

    /**
     * A failed fetch leaves the previous cache and ad state untouched. The fetchConfig call inside
     * getRemoteBoolean is a no-op here because fetchStarted is already true.
     */
    private static void onConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            loadConfigCache();
            // Ads are enabled only when the remote flag reads true; in logcat-only mode the flag
            // reads false, so ads get disabled.
            if (getRemoteBoolean(adEnabledKey)) {
                AdDisplayHelper.setEnabled(true, AdLoadingActivity.class);
            } else {
                AdDisplayHelper.setEnabled(false, AdLoadingActivity.class);
            }
        }
    }

    public static void fetchConfig() {
        if (!fetchStarted) {
            fetchStarted = true;
            try {
                // Detects a device that has never fetched, by a fetch time of -1 or a no-fetch-yet
                // status, and notifies AppRatingHelper before the first request.
                if (FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis() == -1L || FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET) {
                    AppRatingHelper.onFirstFetch(MyApplication.requireInstance());
                }
                // With a 3600-second minimum interval, a fetchAndActivate within an hour of the
                // last fetch is served from Remote Config's local cache.
                FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
                FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
                    onConfigFetched(task);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Allows the next call to try the whole setup again.
                fetchStarted = false;
            }
        }
    }

    /**
     * setAnalysis decides whether AppRatingHelper.onEventLogged is notified; the other logging
     * methods notify it unconditionally when not in logcat-only mode.
     */
    public static void logEventBundle(String event, Bundle params, boolean setAnalysis) {
        if (debugLogging) {
            Log.e(logTag, StringDecoder.decode("", "") + event + StringDecoder.decode("", "") + params);
        } else {
            FirebaseAnalytics.getInstance(MyApplication.requireInstance()).logEvent(event, params);
            if (setAnalysis) {
                AppRatingHelper.onEventLogged();
            }
        }
    }

    public static void logEventWithValue(String event, String value) {
        if (debugLogging) {
            Log.e(logTag, StringDecoder.decode("", "") + event + StringDecoder.decode("", "") + value);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), value);

            FirebaseAnalytics.getInstance(MyApplication.requireInstance()).logEvent(event, bundle);
            AppRatingHelper.onEventLogged();
        }
    }

    public static void logEventSimple(final String event) {
        if (debugLogging) {
            Log.e(logTag, StringDecoder.decode("", "") + event);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), event);

            // Logs under one fixed event name and carries the caller's event text as a parameter.
            FirebaseAnalytics.getInstance(MyApplication.requireInstance()).logEvent(StringDecoder.decode("", ""), bundle);
            AppRatingHelper.onEventLogged();
        }
    }

    public static void logEventWithParam(String event, String param) {
        logEventWithParamAndUser(event, param, false);
    }

    public static void logEventWithParamAndUser(String event, String param, boolean includeUser) {
        if (debugLogging) {
            Log.e(logTag, StringDecoder.decode("", "") + event + StringDecoder.decode("", "") + param);
        } else {
            Bundle bundle = new Bundle();
            // Parameter values are cut to 99 characters
            if (param != null && param.length() > 99) {
                // For example, a 150-character value keeps indices 0 to 98; a null value is stored
                // unchanged.
                param = param.substring(0, 99);
            }
            bundle.putString(StringDecoder.decode("", ""), param);

            // With includeUser, the event name gets a suffix followed by AppInfo.getTag.
            FirebaseAnalytics.getInstance(MyApplication.requireInstance()).logEvent(includeUser ? event + StringDecoder.decode("", "") + AppInfo.getTag(MyApplication.requireInstance()) : event, bundle);
            AppRatingHelper.onEventLogged();
        }
    }


    /**
     * Reads the JSON string at remoteJsonKey. ConfigApplier.apply runs only after a successful
     * parse; an empty string, malformed JSON or a closed gate leave an empty object.
     */
    private static void loadConfigCache() {
        if (!debugLogging && fetchStarted) {
            String configStr = FirebaseRemoteConfig.getInstance().getString(remoteJsonKey);
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    cachedConfig = new JSONObject(configStr);
                    ConfigApplier.apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cachedConfig = new JSONObject();
                }
            } else {
                cachedConfig = new JSONObject();
            }
        } else {
            cachedConfig = new JSONObject();
        }
    }
}
