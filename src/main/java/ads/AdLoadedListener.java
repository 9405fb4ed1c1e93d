/*
 * Callback that receives each ad once it has finished loading.
 */
package ads;

public interface AdLoadedListener<T extends AdInstance> {
    void onAdLoaded(T ad);
}
