package com.belritra.datacapture.barcode.internal.module.count.ui.status

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.common.async.MainThreadHelperImpl
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * View component that displays a status icon with optional animations.
 *
 * @param context The Android context
 * @param statusShowingMode Determines whether the base icon is visible or hidden
 */
internal class StatusIconView(context: Context, statusShowingMode: StatusShowingMode) : FrameLayout(context) {

    /**
     * Companion members are shared, so every StatusIconView uses one helper and one icon size.
     */
    private companion object {
        /**
         * Main thread helper for UI operations
         */
        private val mainThreadHelper = MainThreadHelperImpl()

        /**
         * Size of the status icon in pixels
         */
        private val iconSizePx = pxFromDp(16)
    }

    /**
     * Base icon shown when no status is active.
     * Visibility depends on the statusShowingMode parameter.
     */
    private val baseIcon = ImageView(context).apply {
        // The base icon is fixed at 16 dp square and centred.
        setImageResource(R.drawable.sc_ic_status_none)
        adjustViewBounds = true
    }

    /**
     * Status icon that displays the current state.
     * Initially hidden with alpha and scale at 0.
     */
    val statusIcon: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.sc_ic_status_none)
        adjustViewBounds = true
        // Alpha starts at 0, so animateStatusIcon(false, ...) returns early until the icon has
        // been shown.
        alpha = 0f
        scaleX = 0f
        scaleY = 0f
    }

    /**
     * Flag indicating whether the status icon has a pending hide operation
     */
    var hasPendingHide = false

    init {
        // Configure base icon layout parameters
        val baseIconParams = LayoutParams(
            iconSizePx,
            iconSizePx
        ).apply {
            gravity = Gravity.CENTER
        }

        addView(baseIcon, baseIconParams)

        // Add status icon with full-size layout parameters
        val statusIconParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        // The status icon is added after the base icon, so it draws on top and fills the whole
        // view.
        addView(statusIcon, statusIconParams)

        // Set initial visibility of base icon based on mode
        when (statusShowingMode) {
            StatusShowingMode.None -> baseIcon.visibility = View.VISIBLE
            // GONE also removes the base icon from layout, not just from sight.
            StatusShowingMode.NoBlocker -> baseIcon.visibility = View.GONE
        }

        // Hide the status icon if a hide is pending
        hideStatusIcon(false)
    }

    /**
     * Animates the status icon visibility.
     *
     * @param visible Whether the icon should become visible or hidden
     * @param animated Whether to animate the transition
     */
    fun animateStatusIcon(visible: Boolean, animated: Boolean) {
        // Skip animation if icon is already in target state
        if ((visible && statusIcon.alpha == 1f) ||
            (!visible && statusIcon.alpha == 0f)
        ) return

        // Fade and scale are posted as separate tasks with no-op end actions. The alpha check
        // above runs on the caller's thread, so any partial alpha lets the call through.
        mainThreadHelper.runOnMainThread(
            StatusIconFadeAction(statusIcon, visible, animated, {})
        )

        mainThreadHelper.runOnMainThread(
            StatusIconScaleAction(statusIcon, visible, animated, {})
        )
    }

    /**
     * Hides the status icon with optional animation.
     *
     * @param animated Whether to animate the hiding
     */
    fun hideStatusIcon(animated: Boolean) {
        // Only proceed if there's a pending hide operation
        if (hasPendingHide) {
            // The flag is cleared before posting, so repeated calls post only once per pending
            // hide.
            hasPendingHide = false

            // This fades only the status icon, leaving the view and base icon visible.
            mainThreadHelper.runOnMainThread(
                StatusIconFadeAction(statusIcon, false, animated, {})
            )
            animateStatusIcon(false, animated)
        }
    }
}
