package model

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import w8.SelectItem

// An alarm tune: its index in AlarmSettings' catalogue (-1 = the custom tune picked from the device), name, sound and icon
class TuneItem(
    val index: Int,
    @StringRes labelResId: Int,
    @RawRes val soundResId: Int,
    @DrawableRes val iconResId: Int
) : SelectItem(labelResId)
