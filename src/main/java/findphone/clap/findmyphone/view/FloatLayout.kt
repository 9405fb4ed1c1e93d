/*
 * A frame layout that paints a rounded, filled card with a drop shadow beneath its children.
 * Colours, corner radius, shadow offset and blur are read once from styled attributes in init and
 * go into a single Paint. onSizeChanged keeps the rectangle matched to the view's bounds, and
 * dispatchDraw paints that rectangle before the children so they appear on top of it.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import common.AttrIds
import strings.StringDecoder
import util.DimenUtils

class FloatLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val fillColor: Int
    private val radius: Float

    private val shadowColor: Int
    private val shadowDx: Float
    private val shadowDy: Float
    private val shadowRadius: Float

    private val shadowPaint: Paint
    private val rect: RectF

    init {
        // Attributes are read by index 0 to 5 of AttrIds.floatLayout: fill colour (default white),
        // corner radius (0), shadow colour, x offset (0), y offset (5dp) and blur radius (20dp).
        val ta = context.obtainStyledAttributes(attrs, AttrIds.floatLayout)
        this.fillColor = ta.getColor(0, Color.WHITE)
        this.radius = ta.getDimension(1, 0f)

        this.shadowColor = ta.getColor(2, Color.parseColor(StringDecoder.decode("", "")))
        this.shadowDx = ta.getDimension(3, 0f)

        this.shadowDy = ta.getDimension(4, DimenUtils.dp(5f))

        this.shadowRadius = ta.getDimension(5, DimenUtils.dp(20f))
        ta.recycle()

        shadowPaint = Paint()
        rect = RectF()

        shadowPaint.style = Paint.Style.FILL
        shadowPaint.color = fillColor
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
    }
    /**
     * Returning false tells the framework that this view's drawing does not overlap itself, so
     * alpha can be applied without an offscreen layer.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }


    /**
     * The card is drawn first and the children after, so the children paint over it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, radius, radius, shadowPaint)
        super.dispatchDraw(canvas)
    }
}
