/*
 * Plain AppCompatTextView subclass with the constructor XML inflation uses; it adds no behaviour.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomBackgroundTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
