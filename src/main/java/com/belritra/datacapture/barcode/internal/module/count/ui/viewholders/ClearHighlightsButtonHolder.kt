/*
 * Keeps the clear-highlights button for a relative-layout container. attachToContainer re-adds an
 * existing button, or adds whatever ClearHighlightsAttachAction returns when none exists yet;
 * createButton builds the button hidden and records it in clearButton. updateLayout then applies
 * the shouldShow flag, the rotation and the placement. Placement is bottom-centre when the
 * container is not wide, and vertically centred at the end edge with a 270 degree rotation when it
 * is wide, both offset by the layout helper's bottomOffset.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.count.ui.ClearHighlightsButton
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio

internal class ClearHighlightsButtonHolder(
    private val layoutHelper: CountViewLayoutHelper,
    container: RelativeLayout
) : BarcodeCountViewHolder {
    private var clearButton: ClearHighlightsButton? = null
    private var shouldShow = BarcodeCountViewDefaults.shouldShowClearHighlightsButton
    /**
     * The setter pushes the value onto a button that already exists; before the button exists,
     * createButton reads the stored field instead.
     */
    var contentDescription: String = BarcodeCountViewDefaults.clearHighlightsButtonText
        set(value) {
            field = value
            clearButton?.contentDescription = value
        }
    /**
     * Starts as a no-op, so a tap does nothing until a handler is assigned; handleClick forwards
     * every tap here.
     */
    private var onClick: () -> Unit = {}
    private var buttonText = BarcodeCountViewDefaults.clearHighlightsButtonText

    private val childViews = ChildViewManager(container)

    override fun attachToContainer() {
        // A button that already exists is re-parented and not rebuilt, so it keeps its text and
        // listener.
        childViews.replaceView(clearButton, ClearHighlightsAttachAction(this))
    }

    /**
     * A new params object is built on every call, so each updateLayout picks up the current
     * orientation; bottomOffset is a bottom margin in the narrow branch and an end margin in the
     * wide branch.
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams =
        if (childViews.container.isWideAspectRatio()) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = layoutHelper.bottomOffset
            }
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = layoutHelper.bottomOffset
            }
        }

    internal fun createButton(context: Context): ClearHighlightsButton =
        ClearHighlightsButton(context).apply {
            layoutParams = createLayoutParams()
            // This must agree with the wide branch of createLayoutParams; updateLayout reapplies
            // it while the button is shown.
            rotation = when {
                childViews.container.isWideAspectRatio() -> 270f
                else -> 0f
            }
            // The button starts hidden, and only updateLayout with shouldShow set makes it
            // visible.
            visibility = View.INVISIBLE
            setOnClickListener { handleClick(this@ClearHighlightsButtonHolder, it) }
            textView.text = buttonText
            contentDescription = this@ClearHighlightsButtonHolder.contentDescription
        }.also { clearButton = it }

    override fun updateLayout() {
        clearButton?.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

        // Rotation is refreshed only while the button is shown, so a hidden button keeps its last
        // rotation until it is shown again.
        if (shouldShow) {
            clearButton?.rotation = when {
                childViews.container.isWideAspectRatio() -> 270f
                else -> 0f
            }
        }

        clearButton?.layoutParams = createLayoutParams()
        clearButton?.let {
            val newParams = createLayoutParams()
            if (childViews.container.isWideAspectRatio()) {
                // The rotated view keeps its unrotated bounds, so shift it by half the size difference
                val rotatedMargin = (it.width - it.height) / 2
                newParams.marginEnd = newParams.marginEnd - rotatedMargin
            }
            it.layoutParams = newParams
        }
    }

    private companion object {
        /**
         * The clicked view is ignored; every tap forwards to the holder's current onClick.
         */
        private fun handleClick(holder: ClearHighlightsButtonHolder, view: View) = holder.onClick()
    }
}
