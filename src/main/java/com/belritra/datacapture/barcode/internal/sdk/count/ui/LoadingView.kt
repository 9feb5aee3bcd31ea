/*
 * Shows loading state by stacking a ProgressView under a centred, styled text label in one frame.
 * Callers push progress values and text into the two child views. The indeterminate flag is only
 * read when the view is attached to a window, so setAsIndeterminate must be called before
 * attachment to start the animation.
 */
package com.belritra.datacapture.barcode.internal.sdk.count.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.internal.module.count.ui.ProgressView
import com.belritra.datacapture.barcode.internal.module.count.ui.TextViewStyler

class LoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nothing resets this flag, and it only takes effect on the next onAttachedToWindow.
     */
    private var indeterminate = false

    /**
     * The child views reuse the frame's attrs and defStyleAttr, so XML attributes given to
     * LoadingView also reach them.
     */
    private val progressView: ProgressView = ProgressView(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private val textView: TextView = TextView(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }

        TextViewStyler.style(this)
    }

    init {
        // The progress view is added first, so the text is drawn on top of it.
        addView(progressView)
        addView(textView)
    }

    fun setAsIndeterminate() {
        indeterminate = true
    }

    fun showProgress(progress: Float) {
        progressView.setProgress(progress)
    }

    fun setLoadingText(value: String?) {
        textView.text = value
    }

    fun getLoadingText(): String = textView.text.toString()

    var isVisible: Boolean
        get() = visibility == VISIBLE
        set(value) {
            // Hiding uses INVISIBLE, not GONE, so the view keeps its layout space.
            visibility = if (value) VISIBLE else INVISIBLE
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (indeterminate) {
            ProgressView.startAnimation(progressView)
        }
    }
}
