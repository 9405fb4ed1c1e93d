package w8

import androidx.annotation.StringRes

// A vibration waveform (off/on timings in ms)
class VibrationItem(@StringRes labelResId: Int, val pattern: LongArray) : SelectItem(labelResId)
