/*
 * Sends activity lifecycle events from Android to Dart over a Flutter BinaryMessenger. Each track
 * method builds a fresh BasicMessageChannel from a decoded name and the shared
 * StandardMessageCodec. It sends a list holding the activity name, plus a saved-state flag for
 * some events, and runs the caller's callback once the reply arrives. The lazily built codec is
 * the only state kept between calls.
 */
package app.tracker

import strings.StringDecoder
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class EventSender(private val transport: BinaryMessenger) {
    companion object {
        /**
         * The codec is built on first use and then shared by every channel this class creates.
         */
        private val lazyCodec: Lazy<StandardMessageCodec> = lazy { StandardMessageCodec() }
        fun getCodec(): MessageCodec<Any?> = lazyCodec.value
    }

    fun trackCreated(name: String, withBundle: Boolean, onCreated: () -> Unit) {
        // Payload is the two-element list [name, withBundle], which the standard codec encodes as
        // a list.
        BasicMessageChannel<Any?>(transport, StringDecoder.decode("", ""), getCodec()).send(
            listOf(name, withBundle)
        ) {
            // Runs when Dart's reply arrives; the reply value itself is discarded.
            onCreated()
        }
    }

    fun trackClosed(name: String, onClosed: () -> Unit) {
        // This event carries a one-element list holding only the name.
        BasicMessageChannel<Any?>(transport, StringDecoder.decode("", ""), getCodec()).send(
            listOf(name)
        ) {
            onClosed()
        }
    }

    fun trackStarted(name: String, withBundle: Boolean, onStarted: () -> Unit) {
        BasicMessageChannel<Any?>(transport, StringDecoder.decode("", ""), getCodec()).send(
            listOf(name, withBundle)
        ) {
            onStarted()
        }
    }

    fun trackResumed(name: String, withBundle: Boolean, onResumed: () -> Unit) {
        BasicMessageChannel<Any?>(transport, StringDecoder.decode("", ""), getCodec()).send(
            listOf(name, withBundle)
        ) {
            onResumed()
        }
    }

    fun trackPaused(name: String, onPaused: () -> Unit) {
        // Like trackClosed, sends a one-element list, and the callback again ignores the reply.
        BasicMessageChannel<Any?>(transport, StringDecoder.decode("", ""), getCodec()).send(
            listOf(name)
        ) {
            onPaused()
        }
    }
}
