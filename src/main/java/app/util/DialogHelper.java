/*
 * Thin forwarders: the Dialog overload only shows the given dialog, and the Activity overload goes
 * to DialogManager.showDialog.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;

public class DialogHelper {

    public static void show(Dialog dialog) {
        dialog.show();
    }

    /** The dialog for a marked link of a web page: the feedback dialog. */
    public static void show(Activity activity) {
        DialogManager.showDialog(activity);
    }
}
