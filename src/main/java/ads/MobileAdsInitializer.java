/*
 * Runs tasks once the mobile ads SDK has initialised, and starts initialisation when the first
 * task arrives. The queue and flags are handled on the main thread: calls from other threads, and
 * an SDK completion callback arriving off the main thread, are reposted to the main handler. Tasks
 * that arrive before completion are kept in order and run when it finishes; later ones run at
 * once.
 */
package ads;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import premium.PremiumManager;
import core.AppContextHolder;

import java.util.LinkedList;
import java.util.Queue;

public class MobileAdsInitializer {
    private Queue<Runnable> pending;
    private boolean ready;
    private boolean started;

    private void start(final Context context) {
        // Keeps the SDK from being initialised a second time while tasks are still pending.
        if (started) {
            return;
        }
        started = true;
        initMobileAds(context);
    }

    private void initMobileAds(final Context context) {
        MobileAds.initialize(context, this::onInitComplete);
    }

    private void onInitComplete(InitializationStatus initializationStatus) {
        if (PremiumManager.getInstance().isMobileAdsFlagEnabled()) {
            MobileAds.setAppMuted(true);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppContextHolder.getMainHandler().post(this::drainPending);
        } else {
            drainPending();
        }
    }

    private void runAfterInit(Context context, Runnable task) {
        runWhenReady(context, task);
    }

    private void drainPending() {
        // ready is set before the queued tasks run, so a task that calls runWhenReady runs at once
        // instead of adding to the list being iterated.
        ready = true;
        if (pending != null) {
            for (Runnable task : pending) {
                task.run();
            }
            pending.clear();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void runWhenReady(Context context, Runnable task) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppContextHolder.getMainHandler().post(() -> runAfterInit(context, task));
        } else if (ready) {
            task.run();
        } else {
            if (pending == null) {
                pending = new LinkedList<>();
            }
            pending.add(task);
            start(context);
        }
    }
}
