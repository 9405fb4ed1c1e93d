/*
 * Both hooks have empty bodies, so calling them at any time or in any order has no effect.
 */
package app.rating;

import android.app.Application;

/**
 * Hooks that Analytics calls on the first config fetch and on each logged event. Nothing in the app
 * times its rating prompt by them (the prompt opens from the settings' rate row), so they keep nothing.
 */
public class AppRatingHelper {
    public static void onFirstFetch(Application application) {
    }

    public static void onEventLogged() {
    }
}
