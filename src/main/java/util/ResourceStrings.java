/*
 * A static route to MyApplication's localized strings for code that holds no Context.
 */
package util;

import findphone.clap.findmyphone.MyApplication;

public class ResourceStrings {

    /** A string in the app's chosen language. */
    public static String getString(int resId) {
        return MyApplication.requireInstance().getLocalizedString(resId);
    }
}
