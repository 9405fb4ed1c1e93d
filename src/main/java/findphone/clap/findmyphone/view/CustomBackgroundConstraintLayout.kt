/*
 * Plain ConstraintLayout subclass with the two-argument constructor that XML inflation calls; it
 * adds no behaviour.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class CustomBackgroundConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)
