/*
 * Keeps the most recently loaded ad of a pool as a cached ad that outlives the pool's in-flight
 * slot, and passes load events on to listeners. Each ad the pool creates gets the pool as its
 * listener. When an ad reports loaded, the previous cached ad is released and the new one cached.
 * Every registered AdLoadedListener is then told, followed by the optional single AdPoolListener.
 * Expired cached ads are released lazily when read.
 */
package ads;

import java.util.LinkedList;

public abstract class AdCache<Ad extends PooledAd> extends AdPool<Ad> {
    protected LinkedList<AdLoadedListener<Ad>> listeners = new LinkedList<>();
    private AdUnitGroup adUnits;
    private Ad cachedAd;
    private AdPoolListener<Ad> listener;

    protected AdCache(AdUnitGroup adUnitGroup) {
        this.adUnits = adUnitGroup;
    }

    @Override
    public boolean isAdReady() {
        // Ready if the current ad has loaded or an unexpired cached ad is held.
        return super.isAdReady() || getValidAd() != null;
    }

    public void addListener(AdLoadedListener<Ad> listener) {
        listeners.add(listener);
    }

    protected abstract Ad instantiateAd();

    @Override
    protected final Ad createAd(AdPoolListener<Ad> listener) {
        Ad ad = instantiateAd();
        ad.setListener(listener);
        return ad;
    }

    public AdUnitGroup getAdUnits() {
        return adUnits;
    }

    /**
     * Expiry is checked on each read, so an ad past its lifetime is released here and null is
     * returned instead of the stale ad.
     */
    public Ad getValidAd() {
        if (cachedAd != null && cachedAd.isExpired()) {
            cachedAd.release();
            cachedAd = null;
        }
        return cachedAd;
    }

    @Override
    public void onAdDiscarded(Ad ad) {
        super.onAdDiscarded(ad);
        if (listener != null) {
            listener.onAdDiscarded(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        // Only one cached ad is held; the old one is released before being replaced, whether or
        // not it was ever shown.
        if (cachedAd != null) {
            cachedAd.release();
        }
        cachedAd = ad;
        // Inside this loop the name refers to each registered listener; after the loop it is the
        // field again.
        for (AdLoadedListener<Ad> listener : listeners) {
            listener.onAdLoaded(ad);
        }
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public void removeListener(AdLoadedListener<Ad> listener) {
        listeners.remove(listener);
    }

    /**
     * Clearing the pool's slot lets the next preload create a fresh ad, since preload only creates
     * one when current is null.
     */
    public void clearCurrent(Ad ad) {
        if (current == ad) {
            current = null;
        }
    }

    public void setListener(AdPoolListener<Ad> listener) {
        this.listener = listener;
    }
}
