/*
 * Keeps one app-open ad for the whole app and decides when to open a screen for it. Activity stop
 * and start calls come in through onStopped and onStarted, and a start that follows a stop opens
 * the ad screen if an ad is held, else the loading screen. load fetches at most one ad at a time,
 * using the unit id from the registered supplier, and tells every AdLoadingListener how it went.
 * showAd hands the held ad over at most once. register and setEnabled must run first: with no
 * loading screen nothing is opened, and with no supplier nothing is loaded.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import ads.appopen.AppOpenAdLoadTask;
import ads.tracking.ImpressionRevenueReporter;
import core.AppContextHolder;

/**
 * The app-open ad. When enabled and the app comes back from the background, it starts the loading
 * screen; the loading screen loads the ad, and the ad screen shows it.
 */
public class AdDisplayHelper {
    private static final AdDisplayHelper instance = new AdDisplayHelper();
    /**
     * These static settings are set by register and setEnabled and shared by every caller;
     * onStarted and load read them.
     */
    private static Class<? extends Activity> adActivity;
    private static Supplier<String> adUnitId;
    private static Class<? extends Activity> loadingActivity;
    private static boolean enabled;

    private final List<AdLoadingListener> loadingListeners = new ArrayList<>();
    private AppOpenAd ad;
    /**
     * Blocks a second load while one is in flight; both load callbacks clear it.
     */
    private boolean loading;
    /**
     * Set by onStopped and cleared by onStarted, so only the first start after a stop counts as a
     * return.
     */
    private boolean stopped;

    public static AdDisplayHelper getInstance() {
        return instance;
    }

    public static boolean isDebug() {
        // Non-zero only when the application was built with the debuggable flag bit set.
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void register(Class<? extends Activity> activity, Supplier<String> adUnitIdSupplier) {
        adActivity = activity;
        adUnitId = adUnitIdSupplier;
    }

    public static void setEnabled(boolean value, Class<? extends Activity> activity) {
        enabled = value;
        loadingActivity = activity;
    }

    public void onStopped(Activity activity) {
        stopped = true;
    }

    public void onStarted(Activity activity) {
        // Read the flag, then clear it, so a second start with no stop in between opens nothing.
        boolean returning = stopped;
        stopped = false;
        // Screens that implement either listener interface are skipped, so opening the ad or
        // loading screen does not trigger another one.
        if (returning && enabled && loadingActivity != null && !AppContextHolder.isAdFree()
                && !(activity instanceof AdStateListener) && !(activity instanceof AdLoadingListener)) {
            // If an ad is already held, the ad screen opens at once; otherwise the loading screen
            // opens to wait for one.
            activity.startActivity(new Intent(activity, isReady() ? adActivity : loadingActivity));
        }
    }

    public boolean isReady() {
        return ad != null;
    }

    public void addLoadingListener(AdLoadingListener listener) {
        loadingListeners.add(listener);
    }

    public void removeLoadingListener(AdLoadingListener listener) {
        loadingListeners.remove(listener);
    }

    public void load(Context context) {
        // Nothing to do if a load is running, an ad is already held, or register has not set a
        // supplier. The supplier is read fresh on each load.
        if (loading || ad != null || adUnitId == null) {
            return;
        }
        loading = true;
        new AppOpenAdLoadTask(context, adUnitId.get(), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd loaded) {
                loading = false;
                // Set before any listener is told, so isReady is already true when a listener
                // hears onAdLoaded.
                ad = loaded;
                ImpressionRevenueReporter.attachToAd(loaded);
                // Iterate over a copy so a listener may remove itself inside the callback without
                // a ConcurrentModificationException.
                for (AdLoadingListener listener : new ArrayList<>(loadingListeners)) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // ad stays null, so a later load call starts a new attempt.
                loading = false;
                for (AdLoadingListener listener : new ArrayList<>(loadingListeners)) {
                    listener.onAdFailed();
                }
            }
        }).run();
    }

    /** Shows the loaded ad; the listener hears onAdClosed when it is closed, or at once if none is loaded. */
    public void showAd(Activity activity, AdStateListener listener) {
        // Clear the field before showing, so the same ad is never shown twice and isReady turns
        // false at once, letting load fetch another.
        AppOpenAd shown = ad;
        ad = null;
        if (shown == null) {
            listener.onAdClosed();
            return;
        }
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }
        });
        shown.show(activity);
    }
}
