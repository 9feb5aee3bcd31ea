/*
 * Keeps the icon-only list button for a relative-layout container, plus its badge count.
 * Attachment, creation and updateLayout follow the same pattern as the other holders: re-add an
 * existing button or add what ListAttachAction returns, build the button hidden, then apply the
 * visible flag and fresh layout params. updateBadgeCount compares the requested count with the
 * button's badge and either runs the caller's callback at once or posts BadgeUpdateAction to the
 * main thread.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.barcode.internal.sdk.ui.IconButtonView
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio

internal class ListButtonHolder(
    private val layoutHelper: CountViewLayoutHelper,
    container: RelativeLayout
) : BarcodeCountViewHolder {
    private var button: IconButtonView? = null
    private var visible: Boolean = BarcodeCountViewDefaults.shouldShowListButton
    /**
     * The setter forwards to a button that already exists; otherwise createButton applies the
     * stored value.
     */
    var contentDescription: String =
        BarcodeCountViewDefaults.listButtonContentDescription
        set(value) {
            field = value
            button?.contentDescription = value
        }
    private var onClick: () -> Unit = {}

    private val childViews = ChildViewManager(container)

    override fun attachToContainer() {
        childViews.replaceView(button, ListAttachAction(this))
    }

    /**
     * The rules match UndoButtonHolder's placement, except that the wide branch wraps its height
     * instead of using BUTTON_UNDO_EXIT_HEIGHT. When wide, the button is bottom-right with
     * buttonMargin from the bottom and topOffset from the end; otherwise it is bottom-left with
     * the margins swapped.
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams =
        if (childViews.container.isWideAspectRatio()) {
            RelativeLayout.LayoutParams(
                BUTTON_UNDO_EXIT_WIDTH,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = layoutHelper.buttonMargin
                marginEnd = layoutHelper.topOffset
            }
        } else {
            RelativeLayout.LayoutParams(
                BUTTON_UNDO_EXIT_WIDTH,
                BUTTON_UNDO_EXIT_HEIGHT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                marginStart = layoutHelper.buttonMargin
                bottomMargin = layoutHelper.topOffset
            }
        }

    /**
     * No text is set, only an icon, and the button starts invisible until updateLayout runs.
     */
    internal fun createButton(context: Context): IconButtonView =
        IconButtonView(context).apply {
            layoutParams = createLayoutParams()
            setIconResId(R.drawable.sc_ic_list)
            visibility = View.INVISIBLE
            contentDescription = this@ListButtonHolder.contentDescription
            setOnClickListener { handleClick(this@ListButtonHolder, it) }
            setStyle(IconButtonView.Style.LIGHT)
        }.also { button = it }

    override fun updateLayout() {
        button?.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }

        button?.layoutParams = createLayoutParams()
    }

    /**
     * If the badge already shows 3 and count is 3, update runs now on the caller's thread. If
     * count is 4, BadgeUpdateAction is posted with the count and the callback. With no button at
     * all, update runs now. The lock covers only this decision, not the posted work.
     */
    fun updateBadgeCount(count: Int, update: () -> Unit) {
        synchronized(this) {
            // Copying into a local gives a stable, smart-castable snapshot of the mutable property
            // for the comparison.
            val b = button
            if (b != null && count == b.badgeCount) {
                update()
            } else {
                button?.let {
                    childViews.runOnMainThread(BadgeUpdateAction(this, count, update))
                } ?: update()
            }
        }
    }

    private companion object {
        private fun handleClick(holder: ListButtonHolder, view: View) {
            holder.onClick()
        }
    }
}
