package app.tracker

import k9.a_2
import k9.b_2
import k9.g_2
import k9.k_2
import strings.StringDecoder

interface ActivityListener {
    fun onAttach()
    fun onDetach()
    companion object ActivityRegistrar {
        private val codec: g_2<Any?> by lazy {
            k_2()
        }
        private var listener: ActivityListener? = null
        fun clearListener() {
            this.listener = null
        }
        fun setListener(callback: ActivityListener) {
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
                        listener?.onAttach()
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.a(wrapped)
                }
            }
        }
    }
}
