/*
 * Integer division truncates the seconds, so 2999 ms logs as Main/2s or Language/2s.
 */
package app.util;

public class LoadTimeTracker {

    /** Logs how long the splash took, in seconds, and whether the language screen comes next. */
    public static void report(boolean toLanguage, long elapsedMillis) {
        Analytics.logEventWithParam("SplashTime", (toLanguage ? "Language/" : "Main/") + (elapsedMillis / 1000) + "s");
    }
}
