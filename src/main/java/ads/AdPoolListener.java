/*
 * Callback a pool-managed ad uses to report that it loaded or was discarded.
 */
package ads;

public interface AdPoolListener<T extends AdInstance> {
    void onAdLoaded(T ad);

    void onAdDiscarded(T ad);
}
