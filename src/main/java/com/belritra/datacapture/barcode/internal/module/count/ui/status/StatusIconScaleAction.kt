package com.belritra.datacapture.barcode.internal.module.count.ui.status

import android.view.animation.LinearInterpolator
import android.widget.ImageView

/**
 * Animation action responsible for scaling the status icon.
 * Handles scale transformation of the ImageView, with optional animation.
 *
 * @param view The ImageView to be animated
 * @param visible Whether the view should be visible (scaled to 1) or hidden (scaled to 0)
 * @param animated Whether the scale change should be animated
 * @param onEnd Callback to execute when the animation completes
 */
internal class StatusIconScaleAction(
    private val view: ImageView,
    private val visible: Boolean,
    private val animated: Boolean,
    private val onEnd: () -> Unit
) : () -> Unit {

    /**
     * Executes the scale animation action.
     * If animated is true, uses a linear transition over 200ms.
     * If false, applies the scale immediately.
     * Scale is applied to both X and Y axes simultaneously.
     */
    override fun invoke() {
        // 1f is full size and 0f shrinks the icon to nothing; both axes get the same value.
        val newState = if (visible) 1f else 0f

        if (animated) {
            // onEnd runs only on this path, once the animation ends.
            view.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(ANIMATION_DURATION_MS)
                .scaleX(newState)
                .scaleY(newState)
                .withEndAction(onEnd)
                .start()
        } else {
            // The scale is applied at once and onEnd is not called.
            view.scaleX = newState
            view.scaleY = newState
        }
    }

    /**
     * For example, a hide that starts at full size reaches 0 after 200 ms at a constant rate.
     */
    internal companion object {
        /**
         * Duration of the scale animation in milliseconds.
         */
        const val ANIMATION_DURATION_MS: Long = 200
    }
}
