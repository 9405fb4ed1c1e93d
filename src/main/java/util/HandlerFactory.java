/*
 * create wraps a new Handler, so posted work runs on the given looper's thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

public class HandlerFactory {

    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
