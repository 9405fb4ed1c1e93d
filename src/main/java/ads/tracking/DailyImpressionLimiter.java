package ads.tracking;

import java.util.Calendar;

import premium.PremiumManager;
import config.PrefsStore;

public class DailyImpressionLimiter {
    /**
     * Counts only while a positive limit is configured. The day reset in isDailyLimitReached runs
     * first, so a click on a new day counts for that day.
     */
    public static void incrementDailyCount() {
        if (!isDailyLimitEnabled()) {
            return;
        }
        isDailyLimitReached();
        PrefsStore.putInt("kU5xlGs1", PrefsStore.getInt("kU5xlGs1", 0) + 1);
    }

    public static boolean isDailyLimitReached() {
        if (!isDailyLimitEnabled()) {
            return false;
        }
        long timeNow = System.currentTimeMillis();
        // a new day resets the stored counter
        if (!isSameDay(timeNow, PrefsStore.getLong("kys0jTeL", 0))) {
            PrefsStore.putLong("kys0jTeL", timeNow);
            PrefsStore.putInt("kU5xlGs1", 0);
            return false;
        }
        return PrefsStore.getInt("kU5xlGs1", 0) >= PremiumManager.getInstance().getDailyImpressionLimit();
    }

    private static boolean isSameDay(long timeNow, long timeStored) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(timeNow);
        Calendar calendarStored = Calendar.getInstance();
        calendarStored.setTimeInMillis(timeStored);
        // Compares calendar days in the default time zone. A stored 0 never matches today, so the
        // first check always resets the counter.
        return calendarNow.get(Calendar.DAY_OF_YEAR) == calendarStored.get(Calendar.DAY_OF_YEAR) &&
                calendarNow.get(Calendar.YEAR) == calendarStored.get(Calendar.YEAR);
    }

    private static boolean isDailyLimitEnabled() {
        return PremiumManager.getInstance().getDailyImpressionLimit() > 0;
    }
}
