package app.tracker

// An error reported back over a host channel: a code, a message and any details.
class TrackerException(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
