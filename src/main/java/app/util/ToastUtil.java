package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import findphone.clap.findmyphone.MyApplication;

public class ToastUtil {

    /** A short toast with the app context, shown on the main thread. */
    public static void show(int resId) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(MyApplication.requireInstance(), resId, Toast.LENGTH_SHORT).show());
    }
}
