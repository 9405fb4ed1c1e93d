/*
 * Holds one fixed integer identifier as a public static constant.
 */
package ids;

public final class ResIds {
    public static final int rootViewId = 2131296266;
}
