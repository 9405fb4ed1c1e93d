package app.rating;

import android.app.Application;

import config.PrefsStore;

/** Records what a rating prompt is timed by: the first config fetch and the events logged since. */
public class AppRatingHelper {
    public static void onFirstFetch(Application application) {
        PrefsStore.putLong("rating_first_fetch", System.currentTimeMillis());
    }

    public static void onEventLogged() {
        PrefsStore.putInt("rating_events", PrefsStore.getInt("rating_events", 0) + 1);
    }
}
