/*
 * Utility with no instances; decode ignores key and returns data exactly as passed.
 */
package strings;

/**
 * Stand-in that decodes nothing: the app's hidden strings stay hidden,
 * so {@link #decode} hands back its first argument unchanged.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
