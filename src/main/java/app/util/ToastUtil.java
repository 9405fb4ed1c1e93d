/*
 * Posting to the main handler lets any thread call show. The toast uses the application instance,
 * so no activity needs to be alive when the toast runs.
 */
package app.util;

import android.widget.Toast;

import core.AppContextHolder;
import findphone.clap.findmyphone.MyApplication;

public class ToastUtil {

    /** A short toast with the app context, shown on the main thread. */
    public static void show(int resId) {
        AppContextHolder.getMainHandler().post(() ->
                Toast.makeText(MyApplication.requireInstance(), resId, Toast.LENGTH_SHORT).show());
    }
}
