/*
 * Routes three incoming message channels to the ForegroundListener held in the companion object:
 * two forward onDetach and onSkip, and one asks isForeground and sends the answer back. The
 * listener is a single replaceable slot read on every message, so setListener and clearListener
 * may be called before or after register. Each reply is a list holding the callback's result, or
 * null for a successful call with no result, or whatever ExceptionLogger.describe builds from a
 * thrown exception.
 */
package app.tracker

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import strings.StringDecoder

interface ForegroundListener {
    fun onSkip()
    fun onDetach()
    fun isForeground(): Boolean
    companion object ForegroundRegistrar {
        private val codec: MessageCodec<Any?> by lazy {
            StandardMessageCodec()
        }
        /**
         * Read inside each handler when a message arrives rather than captured at register, so a
         * later setListener takes effect without registering again.
         */
        private var listener: ForegroundListener? = null
        fun clearListener() {
            this.listener = null
        }
        fun setListener(callback: ForegroundListener) {
            this.listener = callback
        }
        // Handlers stay registered; calls are ignored while no listener is set.
        fun register(binaryMessenger: BinaryMessenger) {
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                channel.setMessageHandler { message, reply ->
                    val wrapped: List<Any?> = try {
                        listener?.onDetach()
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.reply(wrapped)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                channel.setMessageHandler { message, reply ->
                    val wrapped: List<Any?> = try {
                        // onSkip and onDetach share one reply shape: listOf(null), whether or not
                        // a listener is set.
                        listener?.onSkip()
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.reply(wrapped)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                channel.setMessageHandler { message, reply ->
                    val wrapped: List<Any?> = try {
                        // With no listener the ?. call yields null, so the reply is listOf(null)
                        // rather than a Boolean; a listener returning false gives listOf(false).
                        listOf<Any?>(listener?.isForeground())
                    } catch (exception: Throwable) {
                        ExceptionLogger.describe(exception)
                    }
                    reply.reply(wrapped)
                }
            }
        }
    }
}
