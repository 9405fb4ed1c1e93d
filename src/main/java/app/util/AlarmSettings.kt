/*
 * Each getter reads PreferenceStore with its own default, and each setter writes its key straight
 * back. Nothing is cached here, so a change shows on the very next read. The stored indices
 * address fixed lists of tunes, flash intervals and vibration waveforms. volumePercent and
 * timeoutMillis combine the custom-setting switch with the two volume keys and the duration key,
 * so the code that plays the alarm reads those two instead of the raw values. With the default
 * sensitivity of 50, the clap threshold is 100 - 50 = 50.
 */
package app.util

import android.net.Uri
import findphone.clap.findmyphone.R
import model.TuneItem
import w8.FlashItem
import w8.VibrationItem

// The alarm's stored settings (in the app's preferences, under keys of its own) and its catalogues of tunes and patterns
object AlarmSettings {

    /**
     * These are keys inside PreferenceStore. Renaming one leaves the stored value unreachable, and
     * its getter then falls back to the default.
     */
    private const val KEY_SELECTED_TUNE = "alarm_selected_tune"
    private const val KEY_RINGTONE_URI = "alarm_ringtone_uri"
    private const val KEY_RINGTONE_NAME = "alarm_ringtone_name"
    private const val KEY_SOURCE_TYPE = "alarm_source_type"
    private const val KEY_VOLUME = "alarm_volume"
    private const val KEY_CUSTOM_VOLUME = "alarm_volume_percent"
    private const val KEY_DURATION = "alarm_duration_millis"
    private const val KEY_CUSTOM_SETTING = "alarm_custom_setting"
    private const val KEY_FLASH = "alarm_flash_enabled"
    private const val KEY_FLASH_INDEX = "alarm_flash_index"
    private const val KEY_VIBRATE = "alarm_vibrate_enabled"
    private const val KEY_VIBRATION_INDEX = "alarm_vibration_index"
    private const val KEY_ALARM = "alarm_tune_enabled"
    private const val KEY_SENSITIVITY = "alarm_sensitivity"
    private const val KEY_SERVICE = "alarm_service_enabled"

    // Index 0 is the custom tune picked from the device, 1.. the built-in ones
    private val tunes = listOf(
        TuneItem(0, R.string.tune_0, R.raw.tune1, R.drawable.tune_icon_0),
        TuneItem(1, R.string.tune_1, R.raw.tune2, R.drawable.tune_icon_1),
        TuneItem(2, R.string.tune_2, R.raw.tune3, R.drawable.tune_icon_2),
        TuneItem(3, R.string.tune_3, R.raw.tune4, R.drawable.tune_icon_3),
        TuneItem(4, R.string.tune_4, R.raw.tune5, R.drawable.tune_icon_4),
        TuneItem(5, R.string.tune_5, R.raw.tune6, R.drawable.tune_icon_5),
        TuneItem(6, R.string.tune_6, R.raw.tune7, R.drawable.tune_icon_6),
        TuneItem(7, R.string.tune_7, R.raw.tune8, R.drawable.tune_icon_7),
        TuneItem(8, R.string.tune_8, R.raw.tune9, R.drawable.tune_icon_8),
        TuneItem(9, R.string.tune_9, R.raw.tune10, R.drawable.tune_icon_9),
        TuneItem(10, R.string.tune_10, R.raw.tune11, R.drawable.tune_icon_10),
        TuneItem(11, R.string.tune_11, R.raw.tune12, R.drawable.tune_icon_11),
        TuneItem(12, R.string.tune_12, R.raw.tune13, R.drawable.tune_icon_12)
    )

    // Torch on/off interval in ms
    private val flashItems = listOf(
        FlashItem(R.string.flash_pattern_0, 500L),
        FlashItem(R.string.flash_pattern_1, 1000L),
        FlashItem(R.string.flash_pattern_2, 250L),
        FlashItem(R.string.flash_pattern_3, 100L)
    )

    // Waveforms: wait, vibrate, wait, vibrate... in ms
    private val vibrationItems = listOf(
        VibrationItem(R.string.vibration_pattern_0, longArrayOf(0, 500, 500)),
        VibrationItem(R.string.vibration_pattern_1, longArrayOf(0, 1500, 500)),
        VibrationItem(R.string.vibration_pattern_2, longArrayOf(0, 200, 300)),
        VibrationItem(R.string.vibration_pattern_3, longArrayOf(0, 150, 100, 150, 600)),
        VibrationItem(R.string.vibration_pattern_4, longArrayOf(0, 300, 150, 300, 700)),
        VibrationItem(R.string.vibration_pattern_5, longArrayOf(0, 200, 100, 200, 100, 200, 700)),
        VibrationItem(R.string.vibration_pattern_6, longArrayOf(0, 80, 80)),
        VibrationItem(R.string.vibration_pattern_7, longArrayOf(0, 100, 100, 300, 100, 600, 400)),
        VibrationItem(R.string.vibration_pattern_8, longArrayOf(0, 150, 150, 150, 150, 150, 300, 450, 150, 450, 150, 450, 300, 150, 150, 150, 150, 150, 1000)),
        VibrationItem(R.string.vibration_pattern_9, longArrayOf(0, 50, 450))
    )

    // Ring durations above this one mean "until stopped"; the service stops everything after it
    private const val DURATION_LIMIT = 180_000

    /**
     * Returns the same list on every call, read-only through the List type.
     */
    fun getTuneItems(): List<TuneItem> = tunes

    /**
     * Defaults to 1, the first built-in tune, rather than 0, the custom one.
     */
    fun getSelectedIndex(): Int = PreferenceStore.getInt(KEY_SELECTED_TUNE, 1)

    /**
     * The index is stored without a check; getTuneItems has 13 entries, 0..12.
     */
    fun setSelectedIndex(index: Int) = PreferenceStore.putInt(KEY_SELECTED_TUNE, index)

    /**
     * A blank stored string, including the "" default, yields null instead of an empty Uri, and so
     * does a null from the store.
     */
    fun getRingtoneUri(): Uri? =
        PreferenceStore.getString(KEY_RINGTONE_URI, "")?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }

    /**
     * Stored as the URI's string form, which getRingtoneUri parses back.
     */
    fun setRingtoneUri(uri: Uri) = PreferenceStore.putString(KEY_RINGTONE_URI, uri.toString())

    /**
     * Never null, because a null from the store becomes an empty name.
     */
    fun getRingtoneName(): String = PreferenceStore.getString(KEY_RINGTONE_NAME, "") ?: ""

    fun setRingtoneName(name: String) = PreferenceStore.putString(KEY_RINGTONE_NAME, name)

    // 0 = a file the user picked
    fun getSourceType(): Int = PreferenceStore.getInt(KEY_SOURCE_TYPE, -1)

    /**
     * Pairs with getSourceType, whose default of -1 means that nothing has been stored yet.
     */
    fun setSourceType(type: Int) = PreferenceStore.putInt(KEY_SOURCE_TYPE, type)

    // The settings tab's volume
    fun getVolume(): Int = PreferenceStore.getInt(KEY_VOLUME, 100)

    /**
     * Stored as given, without clamping. getVolume reads 100 until this is first called, and this
     * is the volume played whenever the custom-setting switch is off.
     */
    fun setVolume(percent: Int) = PreferenceStore.putInt(KEY_VOLUME, percent)

    // The tune settings' custom volume and duration
    fun getVolumePercent(): Int = PreferenceStore.getInt(KEY_CUSTOM_VOLUME, 100)

    /**
     * Used only while the custom-setting switch is on. It keeps its value while the switch is off,
     * so turning the switch back on restores it.
     */
    fun setVolumePercent(percent: Int) = PreferenceStore.putInt(KEY_CUSTOM_VOLUME, percent)

    /**
     * The default Int.MAX_VALUE is far above the 180 000 ms limit, so an unset duration counts as
     * ringing until stopped.
     */
    fun getDurationMillis(): Int = PreferenceStore.getInt(KEY_DURATION, Int.MAX_VALUE)

    fun setDurationMillis(millis: Int) = PreferenceStore.putInt(KEY_DURATION, millis)

    /**
     * Callers cap with DurationHelper.resolve: resolve(300000, 180000) and resolve(Int.MAX_VALUE,
     * 180000) both give 180000.
     */
    fun getDurationLimit(): Int = DURATION_LIMIT

    /**
     * Off by default, so a fresh install plays the settings tab's volume with no time limit.
     */
    fun isCustomSettingEnabled(): Boolean = PreferenceStore.getBool(KEY_CUSTOM_SETTING, false)

    fun setCustomSettingEnabled(enabled: Boolean) = PreferenceStore.putBool(KEY_CUSTOM_SETTING, enabled)

    // What the alarm and the preview play: the custom volume and duration while the switch is on,
    // else the settings tab's volume until stopped
    @get:JvmName("playVolumePercent")
    val volumePercent: Int get() = if (isCustomSettingEnabled()) getVolumePercent() else getVolume()

    /**
     * The Int is chosen first and only then widened, so the default survives as 2147483647L. With
     * the switch on and 60000 stored, the result is 60000L.
     */
    val timeoutMillis: Long get() = (if (isCustomSettingEnabled()) getDurationMillis() else Int.MAX_VALUE).toLong()

    /**
     * Flash, vibration and tune all default to true, so a fresh install uses all three.
     */
    fun isFlashEnabled(): Boolean = PreferenceStore.getBool(KEY_FLASH, true)

    fun setFlashEnabled(enabled: Boolean) = PreferenceStore.putBool(KEY_FLASH, enabled)

    /**
     * Each item's long is the torch interval, from 100 to 1000 ms across the four entries.
     */
    fun getFlashItems(): List<FlashItem> = flashItems

    /**
     * Default 0 is the 500 ms pattern. The index is stored unchecked and is valid in 0..3.
     */
    fun getFlashIndex(): Int = PreferenceStore.getInt(KEY_FLASH_INDEX, 0)

    fun setFlashIndex(index: Int) = PreferenceStore.putInt(KEY_FLASH_INDEX, index)

    fun isVibrateEnabled(): Boolean = PreferenceStore.getBool(KEY_VIBRATE, true)

    fun setVibrateEnabled(enabled: Boolean) = PreferenceStore.putBool(KEY_VIBRATE, enabled)

    /**
     * Ten waveforms, each starting with a 0 ms wait so vibration begins at once.
     */
    fun getVibrationItems(): List<VibrationItem> = vibrationItems

    /**
     * Default 0 is the 0, 500, 500 waveform: no wait, 500 ms on, then 500 ms off. The index is
     * valid in 0..9.
     */
    fun getVibrationIndex(): Int = PreferenceStore.getInt(KEY_VIBRATION_INDEX, 0)

    fun setVibrationIndex(index: Int) = PreferenceStore.putInt(KEY_VIBRATION_INDEX, index)

    fun isAlarmEnabled(): Boolean = PreferenceStore.getBool(KEY_ALARM, true)

    // 0..100: a clap scoring above 100 - sensitivity (in percent) raises the alarm
    fun sensitivity(): Int = PreferenceStore.getInt(KEY_SENSITIVITY, 50)

    fun setServiceEnabled(enabled: Boolean) = PreferenceStore.putBool(KEY_SERVICE, enabled)
}
