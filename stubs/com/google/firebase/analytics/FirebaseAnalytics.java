// Stand-in for Firebase Analytics (not served here): sends nothing, and keeps every event it is
// given, in order, so a test can read them back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    /** The events logged so far: name and parameters. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        // Returns the live list, not a copy, and the real class has no such reader.
        return events;
    }
}
