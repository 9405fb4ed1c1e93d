/*
 * Told by AdDisplayHelper.load whether its app-open ad loaded or failed.
 */
package ads;

public interface AdLoadingListener {
    void onAdLoaded();

    void onAdFailed();
}
