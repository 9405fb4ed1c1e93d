/*
 * Boots a Flutter engine for the application and exposes host-side state to Dart. initialize must
 * run first. It stores the Application, starts DeviceSession and runs the Dart entrypoint with the
 * caller's arguments plus a device launch argument. It then creates the EventSender, optionally
 * hooks activity tracking, and registers the platform channels. Those channels read through
 * HostBridgeImpl, which resolves keys from the HostProvider or device info. Every singleton field
 * stays null until initialize has run.
 */
package app.tracker

import android.app.Application
import strings.StringDecoder
import device.DeviceInfo
import device.DeviceSession
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor

object FlutterHost {
    /**
     * Value returned by resolveProperty when the provider gives null or an empty string.
     */
    private val emptyProperty = StringDecoder.decode("", "")
    private var application: Application? = null
    private var engine: FlutterEngine? = null
    private var eventSender: EventSender? = null
    private var hostProvider: HostProvider? = null
    /**
     * Filled by setValue from Dart and read by isEnabled.
     */
    private val properties = mutableMapOf<String, String>()

    fun initialize(
        application: Application,
        useTestActivity: Boolean,
        entrypointArgs: List<String>,
        hostProvider: HostProvider
    ) {
        this.application = application
        val engine = FlutterEngine(application)
        val bundlePath = FlutterInjector.instance().flutterLoader().findAppBundlePath()
        val flutterEntry = DartExecutor.DartEntrypoint(
            bundlePath,
            StringDecoder.decode("", "")
        )
        // Set up before the channels are attached, since getValue reads the session id from it.
        DeviceSession.init(application)
        val executor = engine.dartExecutor
        // The caller's list is copied, and the device launch argument is appended as the last
        // entry.
        val args = entrypointArgs.toMutableList().also {
            it.add(DeviceInfo.launchArgument(application))
        }
        executor.executeDartEntrypoint(flutterEntry, args)
        // Assigned before attachChannels, which reads it through getExecutor; assigning it later
        // would make attachChannels return without registering anything.
        this.engine = engine
        this.hostProvider = hostProvider
        this.eventSender = EventSender(engine.dartExecutor)
        // With a test activity no lifecycle callbacks are installed, so no activity events reach
        // Dart.
        if (!useTestActivity) {
            ActivityTracker.register(application, eventSender)
        }
        attachChannels()
    }

    private fun attachChannels() {
        // Without an engine no channels are registered, and the call returns without any error.
        val executor = getExecutor() ?: return

        StorageBridge.register(executor, HostBridgeImpl)
        ForegroundListener.register(executor)
        ActivityListener.register(executor)
    }

    // Falls back to emptyProperty when the provider has no value for the property.
    private fun resolveProperty(property: String): String {
        val value = hostProvider?.getProperty(application, property)
        // For example, a provider returning null or "" for a property yields emptyProperty.
        return if (value.isNullOrEmpty()) emptyProperty else value
    }

    /**
     * Reads, containsKey and remove go to the HostProvider, but setValue writes only to the
     * in-memory properties map, so getValue does not return values set that way.
     */
    private object HostBridgeImpl : StorageBridge {
        override fun getValue(key: String): String {
            return try {
                when {
                    // This key returns a device snapshot: debug flag, SDK level, version code,
                    // install time, version name, session id and channel, joined by a decoded
                    // separator. If application is null, the list stays empty and the join yields
                    // an empty string.
                    key == StringDecoder.decode("", "") -> {
                        val deviceProperties = mutableListOf<String>()
                        application?.let {
                            deviceProperties.add(
                                hostProvider?.isDebugMode()?.toString()
                                    ?: StringDecoder.decode("", "")
                            )
                            deviceProperties.add(DeviceInfo.sdkInt().toString())
                            deviceProperties.add(DeviceInfo.versionCode(it).toString())
                            deviceProperties.add(DeviceInfo.installTime(it).toString())
                            deviceProperties.add(DeviceInfo.versionName(it))
                            deviceProperties.add(DeviceSession.sessionId().toString())
                            val channel =
                                DeviceInfo.channel(it, hostProvider?.getProperty(application, StringDecoder.decode("", "")))
                            deviceProperties.add(channel.ifEmpty { StringDecoder.decode("", "") })
                        }
                        deviceProperties.joinToString(StringDecoder.decode("", ""))
                    }

                    // A compound key is resolved part by part.
                    key.contains(StringDecoder.decode("", "")) -> {
                        // Parts resolve independently, so with two parts where only the first
                        // resolves, the result is the first value, the separator, then
                        // emptyProperty.
                        val keys = key.split(StringDecoder.decode("", ""))
                        keys.map { resolveProperty(it) }.joinToString(StringDecoder.decode("", ""))
                    }

                    else -> resolveProperty(key)
                }
            } catch (e: Exception) {
                // Exceptions thrown while resolving are printed and answered with an empty string
                // instead of propagating.
                e.printStackTrace()
                ""
            }
        }

        override fun containsKey(key: String): Boolean {
            // Returns false before initialize has stored an application.
            val appContext = application?.applicationContext ?: return false
            return hostProvider?.containsProperty(appContext, key) ?: false
        }

        override fun setValue(key: String, value: String) {
            properties[key] = value
        }

        override fun remove(key: String) {
            application?.let { hostProvider?.removeProperty(it, key) }
        }
    }

    fun getApplication(): Application? {
        return application
    }

    private fun getExecutor(): DartExecutor? {
        return engine?.dartExecutor
    }

    fun getHostProvider(): HostProvider? {
        return hostProvider
    }

    fun getEventSender(): EventSender? {
        return eventSender
    }

    /**
     * Returns the live mutable map rather than a copy, so callers' changes affect isEnabled.
     */
    fun getProperties() = properties

    fun isEnabled(): Boolean {
        val flagKey = StringDecoder.decode("", "")
        // True only after setValue stored the decoded value under the flag key; false before any
        // such write.
        return properties[flagKey] == StringDecoder.decode("", "")
    }
}
