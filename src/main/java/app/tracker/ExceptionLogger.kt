package app.tracker

import android.util.Log
import strings.StringDecoder

object ExceptionLogger {
    fun logError(message: String) {
        Log.e(StringDecoder.decode("", ""), message)
    }

    // Logs the throwable and returns it as a [code, message, details] list.
    fun describe(exception: Throwable): List<Any?> {
        return when (exception) {
            is TrackerException -> {
                logError("${exception.code} ${exception.message}")
                return listOf(exception.code, exception.message, exception.details)
            }
            else -> {
                logError("${exception::class.java.simpleName} $exception")
                return listOf(
                    exception::class.java.simpleName,
                    exception.toString(),
                    StringDecoder.decode("", "") + exception.cause + StringDecoder.decode("", "") + Log.getStackTraceString(exception)
                )
            }
        }
    }
}
