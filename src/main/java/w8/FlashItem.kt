package w8

import androidx.annotation.StringRes

// A torch pattern: the torch toggles every interval ms
class FlashItem(@StringRes labelResId: Int, val interval: Long) : SelectItem(labelResId)
