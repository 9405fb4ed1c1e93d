/*
 * onAdClosed has an empty default, so a marker screen need override nothing.
 */
package ads;

/**
 * A screen that shows or waits for a full-screen ad; AdDisplayHelper starts no app-open ad over
 * it. onAdClosed is called once the app-open ad it showed is closed.
 */
public interface AdStateListener {
    default void onAdClosed() {
    }
}
