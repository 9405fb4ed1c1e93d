/*
 * Exposes a key/value StorageBridge implementation to a peer over four BasicMessageChannels, one
 * each for containsKey, remove, setValue and getValue, all sharing one lazily created
 * StandardMessageCodec. Unlike the listener companions, register takes the implementation
 * directly: each handler captures it at registration, and calling register again with null
 * detaches all four handlers. Incoming messages are lists of positional arguments. Handlers unpack
 * them, call the api, and reply with the result or a wrapped error.
 */
package app.tracker

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import strings.StringDecoder

interface StorageBridge {
    fun getValue(key: String): String
    fun containsKey(key: String): Boolean
    fun setValue(key: String, value: String)
    fun remove(key: String)
    companion object Registrar {
        // Created on first use and shared by all four channels.
        private val codec: MessageCodec<Any?> by lazy {
            StandardMessageCodec()
        }
        // Each reply is a single-element list with the result, or the wrapped error.
        fun register(binaryMessenger: BinaryMessenger, api: StorageBridge?) {
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                // A null api clears the handler for this channel name, so registering with null
                // undoes an earlier registration.
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val wrapped: List<Any?> = try {
                            listOf<Any?>(api.containsKey(keyArg))
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val wrapped: List<Any?> = try {
                            api.remove(keyArg)
                            // Calls that return Unit reply listOf(null) to signal completion.
                            listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        // Arguments are positional: index 0 is the key and index 1 the value, so a
                        // message [k, v] calls setValue(k, v).
                        val valueArg = args[1] as String
                        val wrapped: List<Any?> = try {
                            api.setValue(keyArg, valueArg)
                            listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val wrapped: List<Any?> = try {
                            // The returned String becomes the sole element, so getValue returning
                            // v replies listOf(v); a failure replies with
                            // ExceptionLogger.describe's list instead.
                            listOf<Any?>(api.getValue(keyArg))
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
