/*
 * resolve(300000, 180000) gives 180000, while a shorter saved value such as 60000 passes through
 * unchanged.
 */
package app.util;

public class DurationHelper {

    /** The alarm duration as it plays: the saved value, capped at the limit. */
    public static int resolve(int durationMillis, int limit) {
        return Math.min(durationMillis, limit);
    }
}
