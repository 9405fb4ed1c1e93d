/*
 * Plain AppCompatRadioButton subclass with the constructor XML inflation uses; it adds no
 * behaviour.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class DrawableCenterRadioButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs)
