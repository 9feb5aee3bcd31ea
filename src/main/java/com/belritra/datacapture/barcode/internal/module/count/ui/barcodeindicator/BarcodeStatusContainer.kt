/*
 * Keeps one StatusIconView per barcode status and reuses the views by position across calls to
 * updateStatuses. Each content change and each fade is posted through
 * StatusIconView.mainThreadHelper rather than applied in place. After finish sets isFinished,
 * every later update fades its icons out. A shared hasPendingHide flag on each view stops more
 * than one fade from being queued. onMeasure sizes the container from the number of kept views.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.barcode.internal.module.count.ui.status.HiddenStatusView
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusIconCallback
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusIconFadeAction
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusIconView
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusInternal
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusShowingMode
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusUpdateTask

import kotlin.math.max

internal class BarcodeStatusContainer(context: Context) : FrameLayout(context) {

    private val iconSize = pxFromDp(32, context)

    /**
     * This flag is set only by finish and is never cleared here, so once finish runs, later
     * updates hide their icons and no longer show them.
     */
    private var isFinished = false

    private val statusViews = ArrayList<StatusIconView>()

    /**
     * Both updateStatuses and finish set this to GONE, and nothing here makes it visible.
     */
    private val hiddenView: HiddenStatusView = HiddenStatusView(context, null, 0).apply {
        layoutParams = LayoutParams(iconSize, iconSize, Gravity.CENTER)
        visibility = View.GONE
    }.also { addView(it) }

    val displayMode: StatusShowingMode = StatusShowingMode.OnDemand

    fun updateStatuses(statuses: Set<BarcodeCountStatus>) {
        hiddenView.visibility = View.GONE

        // Trims extra views from the end. For example, 3 views and 1 status leave 1 view. The loop
        // runs only while the list is longer than the set, so removeLastOrNull always has a view
        // to return.
        while (statusViews.size > statuses.size) {
            removeView(statusViews.removeLastOrNull())
        }

        if (statuses.isNotEmpty()) {
            // Sorting gives each status a stable slot for its index, so slot i always takes the
            // i-th status. A view is created only when no view exists yet at that slot.
            statuses.sorted().forEachIndexed { index, status ->
                var statusIconView = statusViews.getOrNull(index)
                if (statusIconView == null) {
                    statusIconView = StatusIconView(context, displayMode).apply {
                        layoutParams = FrameLayout.LayoutParams(iconSize, iconSize)
                    }.also { addView(it) }.also { statusViews.add(it) }
                }
                val statusInternal = StatusInternal(status)
                StatusIconView.mainThreadHelper.runOnMainThread(StatusUpdateTask(statusIconView, statusInternal))
                if (isFinished) {
                    // The same hasPendingHide guard as in finish, so a fade that is already queued
                    // is not queued again.
                    if (!statusIconView.hasPendingHide) {
                        statusIconView.hasPendingHide = true
                        val callback = StatusIconCallback(statusIconView, false)
                        StatusIconView.mainThreadHelper.runOnMainThread(StatusIconFadeAction(statusIconView, true, false, callback))
                    }
                } else {
                    statusIconView.hideStatusIcon(false)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sides grow by one icon per view and never drop below one icon. For example, 3 views
        // at a 32dp icon give a 96dp square before resolveSize fits it to the parent's specs.
        val width = max(statusViews.count() * iconSize, iconSize)
        val height = max(statusViews.count() * iconSize, iconSize)
        setMeasuredDimension(
            View.resolveSize(width, widthMeasureSpec),
            View.resolveSize(height, heightMeasureSpec)
        )
        // Children are measured with the parent's specs, and each one keeps its iconSize layout
        // params.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    fun finish() {
        isFinished = true
        hiddenView.visibility = View.GONE
        for (statusIcon in statusViews) {
            if (!statusIcon.hasPendingHide) {
                statusIcon.hasPendingHide = true
                val callback = StatusIconCallback(statusIcon, true)
                // This passes true for both flags and for the callback, where updateStatuses
                // passes false.
                StatusIconView.mainThreadHelper.runOnMainThread(StatusIconFadeAction(statusIcon, true, true, callback))
            }
        }
    }
}
