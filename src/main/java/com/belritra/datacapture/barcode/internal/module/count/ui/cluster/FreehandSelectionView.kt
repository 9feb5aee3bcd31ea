/*
 * Records a freehand stroke from touch input. ACTION_DOWN starts a Path and notifies the listener,
 * each ACTION_MOVE extends it and redraws, and ACTION_UP closes it, hands the collected points to
 * the listener and resets. Points are stored in dp, the touch coordinate divided by density, while
 * the Path stays in pixels for drawing. A tap is detected separately from the largest offset from
 * the down point, so a short touch calls performClick whether or not drawing is enabled.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.cluster

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.abs
import kotlin.math.max

internal class FreehandSelectionView(context: Context) : View(context) {

    /**
     * Non-null only while a stroke is in progress. ACTION_UP uses it as the signal to send the
     * points, and onDraw draws it.
     */
    var path: Path? = null

    // Points are stored in density-independent pixels.
    val points = ArrayList<Point>()
    /**
     * The largest x or y distance in pixels from the down point during the current gesture.
     */
    private var maxMovement = 0f

    val paint = Paint().apply {
        isAntiAlias = true
        color = FREEHAND_COLOR
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        strokeCap = Paint.Cap.ROUND
    }
    private val downPoint = PointF()

    var listener: ClusterEditorListener? = null

    /**
     * Converts pixels to dp. At density 2, a touch at x = 300 px is stored as 150.
     */
    private val density = context.resources.displayMetrics.density

    var freehandEnabled = false

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun onDraw(canvas: Canvas) {
        path?.let {
            canvas.drawPath(it, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.set(event.x, event.y)
                maxMovement = 0f
                // With drawing disabled, default View handling runs, so the view still acts as a
                // clickable view.
                return if (freehandEnabled) {
                    points.add(Point(event.x / density, event.y / density))
                    path = Path().apply {
                        moveTo(event.x, event.y)
                    }
                    listener?.beginCluster()
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Takes the larger axis offset, so a move of (3, 7) px from the down point counts
                // as 7.
                val currentMaxMovement = max(
                    abs(event.x - downPoint.x),
                    abs(event.y - downPoint.y)
                )
                maxMovement = max(maxMovement, currentMaxMovement)
                return if (freehandEnabled) {
                    points.add(Point(event.x / density, event.y / density))
                    path?.lineTo(event.x, event.y)
                    invalidate()
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                // A gesture whose largest offset stays under 5 dp counts as a tap, even if a short
                // stroke was also drawn.
                if (maxMovement < TAP_THRESHOLD) {
                    performClick()
                }
                path?.let {
                    it.close()
                    // The same list is cleared as soon as this call returns, so a listener that
                    // keeps the reference sees it emptied.
                    listener?.handleCluster(points)
                    path = null
                    points.clear()
                    invalidate()
                }
                return true
            }

            else -> {
                // Any other action, including cancel, returns false and leaves path and points as
                // they were.
                return false
            }
        }
    }

    override fun performClick(): Boolean {
        // Resets the tap tracking so the next gesture starts from zero movement.
        maxMovement = 0f
        downPoint.set(0f, 0f)
        invalidate()
        return super.performClick()
    }

    private companion object {
        val TAP_THRESHOLD = pxFromDp(5f)
        val FREEHAND_COLOR = Color.argb(77, 46, 193, 194)
        val STROKE_WIDTH = pxFromDp(8f)
    }
}
