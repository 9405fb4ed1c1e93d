/*
 * Holds at most one in-flight ad in current, creating and loading it on preload and acting as that
 * ad's listener. A two-minute timer destroys the ad if it has not loaded by then. A load or
 * discard of the current ad cancels the timer. Expired ads are dropped whenever get or preload
 * looks at the slot.
 */
package ads;

import core.AppContextHolder;

public abstract class AdPool<T extends AdInstance> implements AdPoolListener<T> {
    protected T current;

    /**
     * Runs only from the timer that preload posts; an ad that loaded in time had this timer
     * removed in onAdLoaded.
     */
    private final Runnable expireTask = new Runnable() {
        @Override
        public void run() {
            if (current != null && !current.isLoaded()) {
                current.destroy();
            }
        }
    };

    private void discardExpired() {
        if (current != null && current.isExpired()) {
            // The slot is cleared before destroy so the destroyed ad can no longer be returned.
            T ad = current;
            current = null;
            ad.destroy();
        }
    }

    protected abstract T createAd(AdPoolListener<T> listener);

    public T get() {
        discardExpired();
        return current;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isAdReady() {
        T ad = get();
        return ad != null && ad.isLoaded();
    }

    public void clearIfCurrent(T ad) {
        if (ad == current) {
            current = null;
        }
    }

    public void preload() {
        if (AppContextHolder.isAdFree()) {
            return;
        }
        discardExpired();
        if (current == null) {
            // Drop the ad if it has not loaded within two minutes
            AppContextHolder.getMainHandler().removeCallbacks(expireTask);
            AppContextHolder.getMainHandler().postDelayed(expireTask, 2 * 60 * 1000);
            current = createAd(this);
            current.load();
        }
    }

    @Override
    public void onAdLoaded(T ad) {
        if (ad == current) {
            AppContextHolder.getMainHandler().removeCallbacks(expireTask);
        }
    }

    @Override
    public void onAdDiscarded(T ad) {
        if (ad == current) {
            AppContextHolder.getMainHandler().removeCallbacks(expireTask);
        }
        if (ad != null) {
            ad.destroy();
        }
    }
}
