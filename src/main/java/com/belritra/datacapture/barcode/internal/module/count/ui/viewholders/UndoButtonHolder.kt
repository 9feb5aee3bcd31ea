/*
 * Keeps the undo button for a relative-layout container. Its public undoVisible and undoEnabled
 * flags both start false and take effect only when updateLayout runs, which also rebuilds the
 * placement. attachToContainer re-adds an existing button, or adds what UndoAttachAction returns
 * when none exists. createButton builds the button hidden, with an icon, text and a click
 * listener, and stores it for later updates.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.barcode.internal.sdk.ui.IconButtonView
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio

internal class UndoButtonHolder(
    private val layoutHelper: CountViewLayoutHelper,
    container: RelativeLayout
) : BarcodeCountViewHolder {
    /**
     * Changing either flag does nothing visible until the next updateLayout call.
     */
    var undoVisible = false
    var undoEnabled = false
    private var button: IconButtonView? = null
    private var onClick: () -> Unit = {}
    private var buttonText: String = BarcodeCountViewDefaults.restartButtonText

    private val childViews = ChildViewManager(container)

    override fun attachToContainer() {
        childViews.replaceView(button, UndoAttachAction(this))
    }

    /**
     * When wide, the button is bottom-right with buttonMargin from the bottom and topOffset from
     * the end. Otherwise it is bottom-left with buttonMargin from the start and topOffset from the
     * bottom.
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams =
        if (childViews.container.isWideAspectRatio()) {
            RelativeLayout.LayoutParams(BUTTON_UNDO_EXIT_WIDTH, BUTTON_UNDO_EXIT_HEIGHT)
                .apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = layoutHelper.buttonMargin
                marginEnd = layoutHelper.topOffset
            }
        } else {
            RelativeLayout.LayoutParams(BUTTON_UNDO_EXIT_WIDTH, BUTTON_UNDO_EXIT_HEIGHT)
                .apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                marginStart = layoutHelper.buttonMargin
                bottomMargin = layoutHelper.topOffset
            }
        }

    internal fun createButton(context: Context): IconButtonView =
        IconButtonView(context).apply {
            layoutParams = createLayoutParams()
            visibility = View.INVISIBLE
            setIconResId(R.drawable.sc_ic_undo)
            setOnClickListener { handleClick(this@UndoButtonHolder, it) }
            setText(buttonText)
            // The content description is read from the defaults once at creation; unlike the other
            // holders, this one has no property to change it later.
            contentDescription = BarcodeCountViewDefaults.exitButtonContentDescription
            setStyle(IconButtonView.Style.LIGHT)
        }.also { button = it }

    override fun updateLayout() {
        button?.visibility = when (undoVisible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
        // Disabling is applied even while the button is hidden, so showing it does not re-enable
        // it unless undoEnabled is true.
        button?.isEnabled = undoEnabled

        button?.layoutParams = createLayoutParams()
    }

    private companion object {
        /**
         * The view is ignored; every tap runs the holder's current onClick, which defaults to a
         * no-op.
         */
        private fun handleClick(holder: UndoButtonHolder, view: View) = holder.onClick()
    }
}
