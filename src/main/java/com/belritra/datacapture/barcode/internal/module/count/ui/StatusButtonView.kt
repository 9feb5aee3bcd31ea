/*
 * Shows a status toggle as two full-size icons stacked in one frame, with the active icon on top
 * and starting transparent. setActiveState crossfades the two icons over 300 ms. Clicks are only
 * forwarded to the listener, so the active state changes only when a caller sets it. setEnabled
 * handles the active and inactive states differently.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.StatusButtonListener
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults

internal class StatusButtonView(
    context: Context,
    private val onStatusButtonTapped: StatusButtonListener
) : FrameLayout(context) {

    private val enabledIcon: ImageView
    private val activeIcon: ImageView

    /**
     * Set only in setActiveState, and only when no transition is running.
     */
    var isActive: Boolean = false
        private set

    private var isAnimating: Boolean = false

    init {
        enabledIcon = ImageView(context).apply {
            setImageResource(R.drawable.sc_button_status_enabled)
            adjustViewBounds = true
        }.also {
            addView(
                it,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        }
        activeIcon = ImageView(context).apply {
            setImageResource(R.drawable.sc_button_status_active)
            adjustViewBounds = true
            alpha = 0f
        }.also {
            addView(
                it,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        }
        contentDescription = BarcodeCountViewDefaults.statusModeButtonContentDescription
        setOnClickListener {
            onStatusButtonClick(it)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // While active, a disabled button dims the whole view to half opacity. While inactive, the
        // enabled icon's image is swapped for the disabled one instead.
        if (isActive) {
            alpha = if (enabled) 1f else 0.5f
        } else {
            with(enabledIcon) {
                setImageResource(
                    if (enabled) {
                        R.drawable.sc_button_status_enabled
                    } else {
                        R.drawable.sc_button_status_disabled
                    }
                )
            }
        }
    }

    fun setActiveState(active: Boolean) {
        @Suppress("SynchronizeOnThis")
        synchronized(this) {
            // A call made while a crossfade runs is dropped, not queued. For example, calling with
            // true and then false within 300 ms leaves the button active.
            if (!isAnimating) {
                isAnimating = true
                isActive = active
                enabledIcon.animate()
                    .setDuration(ANIMATION_DURATION)
                    .alpha(if (isActive) 0f else 1f)
                    .withEndAction { clearAnimationLock() }
                    .start()
                activeIcon.animate()
                    .setDuration(ANIMATION_DURATION)
                    .alpha(if (isActive) 1f else 0f)
                    .start()
            }
        }
    }

    private fun clearAnimationLock() {
        isAnimating = false
    }

    private fun onStatusButtonClick(view: View?) {
        // The clicked view is not passed on, and the listener is called with no arguments.
        onStatusButtonTapped.invoke()
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
    }
}
