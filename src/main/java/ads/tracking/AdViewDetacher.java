/*
 * Removes a view from its current ViewGroup parent; a null view, or one with no ViewGroup parent,
 * is left as is.
 */
package ads.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AdViewDetacher {
    /** A view that still has a parent cannot be added to another. */
    public static void detach(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
