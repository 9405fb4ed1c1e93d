package app.tracker

import k9.a_2
import k9.b_2
import k9.g_2
import k9.k_2
import strings.StringDecoder

interface ForegroundListener {
    fun onPause2()
    fun onDetach()
    fun isForeground(): Boolean
    companion object ForegroundRegistrar {
        private val codec: g_2<Any?> by lazy {
            k_2()
        }
        private var listener: ForegroundListener? = null
        fun clearListener() {
            this.listener = null
        }
        fun setListener(callback: ForegroundListener) {
            this.listener = callback
        }
        // Handlers stay registered; calls are ignored while no listener is set.
        fun register(binaryMessenger: b_2) {
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                channel.e { message, reply ->
                    val wrapped: List<Any?> = try {
                        listener?.onDetach()
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.a(wrapped)
                }
            }
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                channel.e { message, reply ->
                    val wrapped: List<Any?> = try {
                        listener?.onPause2()
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.a(wrapped)
                }
            }
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                channel.e { message, reply ->
                    val wrapped: List<Any?> = try {
                        listOf<Any?>(listener?.isForeground())
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.a(wrapped)
                }
            }
        }
    }
}
