/*
 * Stacks three arrow images vertically and fades each one from opaque to transparent in a
 * repeating linear loop. Their start times are staggered so the fade sweeps across the stack in
 * the direction set by arrowDirection. Each arrow's animation restarts itself from its end action,
 * so the loop keeps running until its animator is cancelled. Animations start whenever the view is
 * attached, and they are cancelled and dropped when it is detached.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal class AnimatedArrowsView(context: Context) : LinearLayout(context, null, 0) {

    private val firstArrow: ImageView
    private val secondArrow: ImageView
    private val thirdArrow: ImageView

    /**
     * Read only when startAnimations runs, so a change takes effect at the next start or reattach.
     */
    var arrowDirection: ArrowDirection = ArrowDirection.UP

    private var firstAnimator: ViewPropertyAnimator? = null
    private var secondAnimator: ViewPropertyAnimator? = null
    private var thirdAnimator: ViewPropertyAnimator? = null

    init {
        orientation = VERTICAL
        firstArrow = ImageView(context).apply {
            addView(this)
        }
        secondArrow = ImageView(context).apply {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // The second and third arrows get negative top margins, so each overlaps the arrow
            // above it slightly.
            params.setMargins(0, topMarginPx, 0, 0)
            layoutParams = params
            addView(this)
        }
        thirdArrow = ImageView(context).apply {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, middleMarginPx, 0, 0)
            layoutParams = params
            addView(this)
        }
    }

    /**
     * Cancels any running loop before starting new ones, so calling this again restarts the three
     * fades instead of stacking them.
     */
    fun startAnimations() {
        firstAnimator?.cancel()
        secondAnimator?.cancel()
        thirdAnimator?.cancel()

        val firstDelay: Long
        val secondDelay = SECOND_ARROW_DELAY
        val thirdDelay: Long

        // The arrow farthest from the pointing direction fades first.
        if (arrowDirection == ArrowDirection.UP) {
            firstDelay = OUTER_ARROW_DELAY
            thirdDelay = 0
        } else {
            firstDelay = 0
            thirdDelay = OUTER_ARROW_DELAY
        }

        firstAnimator = animateArrow(firstArrow, firstDelay)
        secondAnimator = animateArrow(secondArrow, secondDelay)
        thirdAnimator = animateArrow(thirdArrow, thirdDelay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        firstAnimator?.cancel()
        secondAnimator?.cancel()
        thirdAnimator?.cancel()
        firstAnimator = null
        secondAnimator = null
        thirdAnimator = null
    }

    private fun animateArrow(view: View, delay: Long): ViewPropertyAnimator {
        // Resets to opaque so each cycle fades from full visibility.
        view.alpha = 1f
        return view.animate()
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(LinearInterpolator())
            .alpha(0f)
            .setStartDelay(delay)
            .withEndAction {
                restartArrowAnimation(view)
            }.also {
                it.start()
            }
    }

    private fun restartArrowAnimation(view: View) {
        animateArrow(view, 0)
    }

    private companion object {
        const val ANIMATION_DURATION = 1667L
        const val SECOND_ARROW_DELAY = 333L
        const val OUTER_ARROW_DELAY = 667L

        /**
         * Both are negative dp values, converted to pixels once when the companion is initialized.
         */
        val topMarginPx = (-2).pxFromDp()
        val middleMarginPx = (-5).pxFromDp()
    }
}
