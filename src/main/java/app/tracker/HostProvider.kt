/*
 * Properties are tested, read and removed by string key with a Context passed through. getProperty
 * accepts a null Context and may return null.
 */
package app.tracker

import android.content.Context

// What the host (FlutterHost) asks the app for: debug mode and the properties it keys by name.
interface HostProvider {
    fun isDebugMode(): Boolean

    fun containsProperty(context: Context, key: String): Boolean

    fun removeProperty(context: Context, key: String)

    fun getProperty(context: Context?, key: String): String?
}
