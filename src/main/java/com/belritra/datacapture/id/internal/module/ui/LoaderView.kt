/*
 * Draws an endless circular spinner: a full grey ring with a dark 90-degree arc that turns once
 * per second. The animator writes the current angle into startAngle and invalidates, and onDraw
 * reads it. onSizeChanged fits the ring's square into the view. The animation runs only between
 * attach and detach.
 */
package com.belritra.datacapture.id.internal.module.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class LoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @SuppressLint("UseKtx")
    companion object {

        private const val STROKE_WIDTH = 12f
        private const val SWEEP_ANGLE = 90f
        private const val ANIMATION_DURATION_MS = 1000L

        private val TRACK_COLOR = Color.parseColor("#C7CCD1")
        private val PROGRESS_COLOR = Color.parseColor("#16191C")
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = TRACK_COLOR
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = PROGRESS_COLOR
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        strokeCap = Paint.Cap.ROUND
    }

    private val arcRect = RectF()

    private var startAngle = 0f

    /**
     * Runs linearly from 0 to 360 over 1000 ms and repeats forever, so the arc turns at a constant
     * speed with no jump at the wrap-around.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = ANIMATION_DURATION_MS
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            startAngle = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the update callbacks, so a detached view is no longer invalidated every
        // frame.
        animator.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is centred on the path, so half its width is taken off each side to keep it
        // inside the smaller dimension; a 100x80 view gives radius (80 - 12) / 2 = 34, centred at
        // (50, 40).
        val radius = (minOf(w, h) - STROKE_WIDTH) / 2f
        val cx = w / 2f
        val cy = h / 2f
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The track is drawn first so the rotating progress arc paints over it.
        canvas.drawArc(arcRect, 0f, 360f, false, trackPaint)
        canvas.drawArc(arcRect, startAngle, SWEEP_ANGLE, false, progressPaint)
    }
}
