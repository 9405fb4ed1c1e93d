/*
 * Draws a row of rounded page dots for a ViewPager or a ViewPager2, showing the selected page as a
 * wider pill. A caller sets count and connects a pager. Each page selection, from either kind of
 * pager, stores currentPosition and invalidates the view, and onDraw repaints the row from that
 * state. With one page or fewer, the view draws nothing and keeps the size that the default
 * measure gives it.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import common.AttrIds
import strings.StringDecoder
import java.util.Locale
import util.DimenUtils

class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs),ViewPager.OnPageChangeListener {
    private var viewPager: ViewPager? =null
    private var viewPager2: ViewPager2? =null
    private val paint: Paint
    private val cornerRadius = DimenUtils.dp(14f)
    var count = 0
    private var currentPosition = 0
    private val selectedWidth = DimenUtils.dp(20f)
    private val dotHeight = DimenUtils.dp(8f)
    private val spacing = DimenUtils.dp(8f)

    private val rect = RectF()
    private var normalColor = 0
    private var selectedColor = 0
    /**
     * Checked on every draw from the default locale, not from the view's own layout direction.
     */
    private val isRtl: Boolean get() = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())==View.LAYOUT_DIRECTION_RTL


    init {
        val ta = context.obtainStyledAttributes(attrs, AttrIds.viewPagerIndicator)

        normalColor = ta.getColor(0, Color.WHITE)
        selectedColor = ta.getColor(1, Color.parseColor(StringDecoder.decode("", "")))
        ta.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draws no dots for zero or one page, or while the position is negative.
        if (count <= 1 || currentPosition < 0) {
            return
        }

        var left = 0f
        canvas ?: return
        for (ij in 0 until count) {
            // In right-to-left locales the pages are drawn in reverse order: with count 3, the
            // first pill drawn is page 2, so page 0 ends up rightmost.
            val i = if (isRtl) count - ij - 1 else ij
            val selected = (i == currentPosition)
            paint.color = if (selected) selectedColor else normalColor

            // Only the selected page is 20dp wide; every other dot is 8dp by 8dp.
            val width = if (selected) selectedWidth else dotHeight

            rect.set(left, 0f, left + width, dotHeight)

            // The next pill starts after this one's width plus the 8dp gap.
            left += width + spacing

            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                paint
            )

        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (count <= 1){
            return
        }

        // One selected pill, plus count - 1 dots and count - 1 gaps. For count 3 that is 20 + 16 +
        // 16 = 52dp wide and 8dp tall.
        val width = selectedWidth + spacing * (count - 1)+ dotHeight * (count - 1)
        val height = this.dotHeight

        setMeasuredDimension(width.toInt(), height.toInt())
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Each call registers another PageListener on the given ViewPager2.
     */
    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager2= viewPager
        if (this.viewPager2 !== null) {
            this.viewPager2?.registerOnPageChangeCallback(PageListener())
        }
    }

    /**
     * Passes ViewPager2 selections into the same position update and redraw that onPageSelected
     * does for a ViewPager.
     */
    inner class PageListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
            invalidate()
        }
    }

}
