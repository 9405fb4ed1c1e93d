/*
 * Stateless helpers for display metrics, layout direction, orientation and screen size. The
 * status-bar height and activity lookup here are what ActivityUiHelper.setupToolbar uses to pad a
 * toolbar.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

public class UiUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. 16 dp at density 2.75 is 44 px, and 1.5 dp at density 1.5
        // is 2.25, which rounds to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isRtl() {
        // Follows the default locale alone, so a right-to-left script such as Arabic or Hebrew
        // gives true.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static void setContentView(BottomSheetDialog dialog, View view) {
        dialog.setContentView(view);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // getRealSize includes the area under the system bars and reports it in the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform's own dimension by name. When the dimension is absent the height
        // is 0, and setupToolbar then adds no padding.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The activity a context belongs to, unwrapping context wrappers; null when there is none. */
    static Activity findActivity(Context context) {
        // Stops at the first Activity. An application or service context ends the loop on a
        // non-Activity, so the result is null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static float screenWidth(Context context) {
        // The display width in pixels, returned as a float.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
