/*
 * Loading goes through the shared RectangleAdCache instance, whatever context is passed.
 */
package b8;

import android.content.Context;

import app.ads2.RectangleAdCache;

/** Preloads the pooled ad of the language screen, which the settings open. */
public class BannerHelper {
    public static void load(Context context) {
        RectangleAdCache.getInstance().preload();
    }
}
