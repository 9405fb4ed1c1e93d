/*
 * Uses the system density, so no Context is needed; for example, 16 dp at density 2.0 gives 32 px.
 */
package util;

import android.content.res.Resources;

public class DimenUtils {

    /** dp to px at the screen's density. */
    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
