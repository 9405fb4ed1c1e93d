/*
 * Reports whether any network that ConnectivityManager lists through getAllNetworkInfo is
 * connected. It stops at the first entry whose isConnected returns true.
 */
package ads.tracking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    public static boolean isNetworkConnected(Context context) {
        // The result starts false, so a missing service, a null array or no connected entry all
        // report no connection.
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (int i = 0; i < networkInfos.length; i++) {
                        if (networkInfos[i] != null && networkInfos[i].isConnected()) {
                            available = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null context, is printed and the method returns
            // false.
            e.printStackTrace();
        }
        return available;
    }
}
