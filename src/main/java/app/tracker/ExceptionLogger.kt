/*
 * Turns throwables into the [code, message, details] list used for channel error replies, and logs
 * each one through Log.e under a decoded tag.
 */
package app.tracker

import android.util.Log
import strings.StringDecoder

object ExceptionLogger {
    fun logError(message: String) {
        Log.e(StringDecoder.decode("", ""), message)
    }

    // The form the channel handlers call.
    fun describe(exception: Throwable): List<Any?> = exception.describe()

    // Logs the throwable and returns it as a [code, message, details] list.
    @JvmName("describeSelf")
    fun Throwable.describe(): List<Any?> {
        return when (this) {
            is TrackerException -> {
                // A TrackerException supplies its own code and details, which are passed through
                // unchanged.
                logError("$code $message")
                return listOf(this.code, message, details)
            }
            else -> {
                logError("${this::class.java.simpleName} $this")
                // Other throwables use the class simple name as the code and toString() as the
                // message. The details join the cause and the full stack trace, with decoded
                // separators between them.
                return listOf(
                    this::class.java.simpleName,
                    toString(),
                    StringDecoder.decode("", "") + cause + StringDecoder.decode("", "") + Log.getStackTraceString(this)
                )
            }
        }
    }
}
