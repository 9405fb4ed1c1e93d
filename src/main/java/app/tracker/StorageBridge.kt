package app.tracker

import k9.a_2
import k9.b_2
import k9.g_2
import k9.k_2
import strings.StringDecoder

interface StorageBridge {
    fun getValue(key: String): String
    fun containsKey(key: String): Boolean
    fun setValue(key: String, value: String)
    fun remove(key: String)
    companion object Registrar {
        private val codec: g_2<Any?> by lazy {
            k_2()
        }
        // Each reply is a single-element list with the result, or the wrapped error.
        fun register(binaryMessenger: b_2, api: StorageBridge?) {
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.e { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val wrapped: List<Any?> = try {
                            listOf<Any?>(api.containsKey(keyArg))
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.a(wrapped)
                    }
                } else {
                    channel.e(null)
                }
            }
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.e { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val wrapped: List<Any?> = try {
                            api.remove(keyArg)
                            listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.a(wrapped)
                    }
                } else {
                    channel.e(null)
                }
            }
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.e { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val valueArg = args[1] as String
                        val wrapped: List<Any?> = try {
                            api.setValue(keyArg, valueArg)
                            listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.a(wrapped)
                    }
                } else {
                    channel.e(null)
                }
            }
            run {
                val channel = a_2(binaryMessenger, StringDecoder.decode("", ""), codec)
                if (api != null) {
                    channel.e { message, reply ->
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val wrapped: List<Any?> = try {
                            listOf<Any?>(api.getValue(keyArg))
                        } catch (exception: Throwable) {
                            ExceptionLogger.describe(exception)
                        }
                        reply.a(wrapped)
                    }
                } else {
                    channel.e(null)
                }
            }
        }
    }
}
