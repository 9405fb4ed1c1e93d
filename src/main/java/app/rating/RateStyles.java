/*
 * Holds the rating theme's resource identifier as a compile-time constant.
 */
package app.rating;

public final class RateStyles {
    public static final int RATE_THEME = 2131755067;
}
