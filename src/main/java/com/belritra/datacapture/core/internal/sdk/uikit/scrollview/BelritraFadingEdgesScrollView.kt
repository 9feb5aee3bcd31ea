/*
 * A ScrollView that paints gradient strips over its scrolled content: one at the top edge while
 * content lies above the viewport, one at the bottom edge while content lies below. Start color,
 * end color and strip height come from XML attributes in the init block or from the public
 * properties. Each setter rebuilds the colors of both shared GradientDrawables, or the pixel
 * height, and invalidates, so draw() repaints with the new values. The init block must stay below
 * the drawable declarations because the color setters it calls write into those drawables.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.scrollview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ScrollView
import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class BelritraFadingEdgesScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {

    var fadingEdgeStartColor: Int = Color.WHITE
        set(value) {
            // The equality guard skips rebuilding the gradients and the redraw when the value is
            // unchanged.
            if (field == value) return
            field = value
            topFadeDrawable.colors = intArrayOf(value, fadingEdgeEndColor)
            // The bottom strip gets the colors reversed, so the start color always sits at the
            // outer edge of the viewport.
            bottomFadeDrawable.colors = intArrayOf(fadingEdgeEndColor, value)
            invalidate()
        }

    var fadingEdgeEndColor: Int = Color.TRANSPARENT
        set(value) {
            if (field == value) return
            field = value
            topFadeDrawable.colors = intArrayOf(fadingEdgeStartColor, value)
            bottomFadeDrawable.colors = intArrayOf(value, fadingEdgeStartColor)
            invalidate()
        }

    var fadingEdgeHeightDp: Int = 32
        set(value) {
            if (field == value) return
            field = value
            // Only this setter keeps the pixel height in step with the dp value; draw() reads only
            // the pixel value.
            fadingEdgeHeightPx = pxFromDp(value, context)
            invalidate()
        }

    /**
     * Computed once from the default dp height when the view is constructed.
     */
    private var fadingEdgeHeightPx: Int = pxFromDp(fadingEdgeHeightDp, context)

    // Separate drawables for the top and bottom edges, the bottom one with reversed colors
    private val topFadeDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(fadingEdgeStartColor, fadingEdgeEndColor),
    )

    private val bottomFadeDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(fadingEdgeEndColor, fadingEdgeStartColor),
    )

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.BelritraFadingEdgesScrollView).apply {
                try {
                    fadingEdgeStartColor = getColor(
                        R.styleable.BelritraFadingEdgesScrollView_sc_fadingEdgeStartColor,
                        fadingEdgeStartColor,
                    )
                    fadingEdgeEndColor = getColor(
                        R.styleable.BelritraFadingEdgesScrollView_sc_fadingEdgeEndColor,
                        fadingEdgeEndColor,
                    )
                    val heightIndex = R.styleable.BelritraFadingEdgesScrollView_sc_fadingEdgeHeight
                    if (hasValue(heightIndex)) {
                        // The XML height is written straight to the pixel value, so
                        // fadingEdgeHeightDp keeps its default of 32 and does not reflect the
                        // attribute.
                        fadingEdgeHeightPx = getDimensionPixelSize(heightIndex, fadingEdgeHeightPx)
                    }
                } finally {
                    recycle()
                }
            }
        }
        // Allows custom drawing on the scrollview
        setWillNotDraw(false)
    }

    /*
      * The fading edges are drawn on top of the scrolled content, at the top edge while
      * the view can scroll up and at the bottom edge while it can scroll down.
      */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Scroll range minus extent is the largest reachable scrollY; for example, content 1000 px
        // tall in a 400 px viewport gives 600, and zero or less means nothing scrolls and no strip
        // is drawn.
        val canScrollVertically = computeVerticalScrollRange() - computeVerticalScrollExtent()
        if (canScrollVertically > 0) {
            val canScrollUp = scrollY > 0
            // At scrollY 600 in the example above the view is at the bottom, so only the top strip
            // is drawn.
            val canScrollDown = scrollY < canScrollVertically

            if (canScrollUp) {
                // The bounds add scrollY so that the strip covers the visible top of the viewport.
                topFadeDrawable.setBounds(0, scrollY, width, scrollY + fadingEdgeHeightPx)
                topFadeDrawable.draw(canvas)
            }

            if (canScrollDown) {
                // height plus scrollY is the visible bottom edge in the same coordinates the top
                // strip uses.
                val bottomOfViewport = height + scrollY
                bottomFadeDrawable.setBounds(
                    0,
                    bottomOfViewport - fadingEdgeHeightPx,
                    width,
                    bottomOfViewport,
                )
                bottomFadeDrawable.draw(canvas)
            }
        }
    }

    companion object
}
