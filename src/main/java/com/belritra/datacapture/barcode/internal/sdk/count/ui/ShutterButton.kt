/*
 * Builds a shutter button from a fixed-size shutter image centred over a larger gradient animation
 * view. Instances come only from create, which picks FIXED or FLOATING mode. In FLOATING mode a
 * touch listener is installed when the view attaches to a window and removed when it detaches. The
 * stateManager property is stored on that listener, so it survives attach and detach cycles.
 */
package com.belritra.datacapture.barcode.internal.sdk.count.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.count.ui.BarcodeCountShutterButtonStateManager
import com.belritra.datacapture.barcode.internal.module.count.ui.FloatingViewTouchListener
import com.belritra.datacapture.barcode.internal.module.extensions.withAlpha
import com.belritra.datacapture.barcode.internal.module.ui.animation.GradientAnimationView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * Lint expects the standard view constructors, and this class has only a private custom one.
 */
@SuppressLint("ViewConstructor")
class ShutterButton private constructor(
        context: Context,
        imageSizeDp: Int,
        animationSizeDp: Int,
        private val mode: Mode
) : FrameLayout(context) {

    companion object {
        @JvmStatic
        fun create(context: Context, imageSizeDp: Int, animationSizeDp: Int, mode: Mode = Mode.FIXED): ShutterButton {
            return ShutterButton(context, imageSizeDp, animationSizeDp, mode)
        }

        enum class Mode {
            FIXED,
            FLOATING
        }
    }

    enum class Style {
        LIGHT,
        SEMI_TRANSPARENT
    }

    /**
     * One listener is created per button, but the view only uses it in FLOATING mode.
     */
    private val touchListener = FloatingViewTouchListener()
    private val animationView: GradientAnimationView
    private val imageView: ImageView

    internal var stateManager: BarcodeCountShutterButtonStateManager?
        get() = touchListener.stateManager
        set(value) {
            touchListener.stateManager = value
        }

    val isAnimating: Boolean
        get() = animationView.isAnimating

    var isVisible: Boolean
        get() = this.visibility == VISIBLE
        set(value) {
            this.visibility = if (value) VISIBLE else INVISIBLE
        }

    /**
     * The default value does not run this setter, so no background resource is applied until style
     * is assigned.
     */
    var style: Style = Style.SEMI_TRANSPARENT
        set(value) {
            this.imageView.setBackgroundResource(
                    when (value) {
                        Style.LIGHT -> R.drawable.sc_button_shutter_light
                        Style.SEMI_TRANSPARENT -> R.drawable.sc_button_shutter
                    }
            )
            field = value
        }

    init {
        // Both sizes are given in dp and converted to pixels here, so the layout params below use
        // pixels.
        val imageSize = imageSizeDp.pxFromDp()
        val animationViewSize = animationSizeDp.pxFromDp()

        isClickable = true
        isFocusable = true

        // Create gradient animation view
        animationView = GradientAnimationView(
                context,
                buttonSize = animationViewSize,
                placeholderSize = imageSize,
                gradientColors = with(Color.WHITE) { intArrayOf(this.withAlpha(0), this.withAlpha(0), this) }
        ).also {
            // Index 0 places the animation behind the image view added later.
            addView(it, 0)
            it.layoutParams = FrameLayout.LayoutParams(animationViewSize, animationViewSize).apply {
                gravity = Gravity.CENTER
            }
        }

        // Create shutter button view
        imageView = ImageView(context).apply {
            setImageResource(R.drawable.sc_button_shutter)
            adjustViewBounds = true
        }

        val buttonContainerParams = FrameLayout.LayoutParams(imageSize, imageSize).apply {
            gravity = Gravity.CENTER
        }

        addView(imageView, buttonContainerParams)

        // v is this button, so in FLOATING mode touches on the whole frame go to touchListener
        // only while it is attached.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (mode == Mode.FLOATING) {
                    v.setOnTouchListener(touchListener)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (mode == Mode.FLOATING) {
                    v.setOnTouchListener(null)
                }
            }
        })
    }

    fun setAnimated(animated: Boolean) {
        if (animated) {
            animationView.start()
        } else {
            // After reset, isAnimating is also cleared explicitly, so the isAnimating property
            // reports false once stopped.
            animationView.reset()
            animationView.isAnimating = false
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Clickable and focusable follow enabled, and a disabled button dims its image to half
        // alpha; enabling again restores all three.
        isClickable = enabled
        isFocusable = enabled
        imageView.alpha = if (enabled) {
            1.0f
        } else {
            0.5f
        }
    }
}
