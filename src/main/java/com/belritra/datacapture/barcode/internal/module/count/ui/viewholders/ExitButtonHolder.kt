/*
 * Keeps the exit button for a relative-layout container, always anchored to the right with a fixed
 * BUTTON_UNDO_EXIT size. attachToContainer re-adds an existing button, or adds whatever
 * ExitAttachAction returns when none exists yet. createButton builds the button hidden and stores
 * it, so the contentDescription setter and updateLayout can reach it later. updateLayout applies
 * the visible flag and recomputes the placement each time it is called.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.barcode.internal.sdk.ui.IconButtonView
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio

internal class ExitButtonHolder(
    private val layoutHelper: CountViewLayoutHelper,
    container: RelativeLayout
) : BarcodeCountViewHolder {
    private var button: IconButtonView? = null
    private var visible = BarcodeCountViewDefaults.shouldShowExitButton
    /**
     * The setter updates a live button at once; if no button exists yet, the value is applied when
     * createButton runs.
     */
    var contentDescription: String =
        BarcodeCountViewDefaults.exitButtonContentDescription
        set(value) {
            field = value
            button?.contentDescription = value
        }
    /**
     * Defaults to a no-op, so taps are ignored until a handler is set.
     */
    private var onClick: () -> Unit = {}
    private var buttonText: String = BarcodeCountViewDefaults.exitButtonText

    private val childViews = ChildViewManager(container)

    override fun attachToContainer() {
        childViews.replaceView(button, ExitAttachAction(this))
    }

    /**
     * The two helper margins swap roles between branches. When wide, the button is top-right with
     * buttonMargin from the top and topOffset from the end. Otherwise it is bottom-right with
     * buttonMargin from the end and topOffset from the bottom.
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams =
        if (childViews.container.isWideAspectRatio()) {
            RelativeLayout.LayoutParams(BUTTON_UNDO_EXIT_WIDTH, BUTTON_UNDO_EXIT_HEIGHT)
                .apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = layoutHelper.buttonMargin
                marginEnd = layoutHelper.topOffset
            }
        } else {
            RelativeLayout.LayoutParams(BUTTON_UNDO_EXIT_WIDTH, BUTTON_UNDO_EXIT_HEIGHT)
                .apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                marginEnd = layoutHelper.buttonMargin
                bottomMargin = layoutHelper.topOffset
            }
        }

    /**
     * The button is hidden at creation; only updateLayout with visible set to true shows it. The
     * also block records it so later updates reach it.
     */
    internal fun createButton(context: Context): IconButtonView =
        IconButtonView(context).apply {
            layoutParams = createLayoutParams()
            visibility = View.INVISIBLE
            setOnClickListener { handleClick(this@ExitButtonHolder, it) }
            setIconResId(R.drawable.sc_ic_exit)
            setText(buttonText)
            contentDescription = this@ExitButtonHolder.contentDescription
            setStyle(IconButtonView.Style.LIGHT)
        }.also { button = it }

    /**
     * Params are rebuilt on every call, so a change of aspect ratio between calls moves the
     * button.
     */
    override fun updateLayout() {
        button?.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }

        button?.layoutParams = createLayoutParams()
    }

    internal companion object {
        /**
         * The view argument is unused; the tap goes to the holder's current onClick.
         */
        internal fun handleClick(holder: ExitButtonHolder, view: View) = holder.onClick()
    }
}
