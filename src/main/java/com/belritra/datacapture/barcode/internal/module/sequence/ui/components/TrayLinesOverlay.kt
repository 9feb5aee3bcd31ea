/*
 * Draws one straight line per tracked tray across the capture view, passing through the tray's
 * point along its direction after both are mapped from frame to view coordinates. The class is
 * both a native-backed overlay, handing out the native overlay built from the mode, and an Android
 * view that paints in onDraw. Drawing depends on two pieces of state set from outside, the tray
 * list and the DataCaptureView passed to _setDataCaptureView, and nothing is drawn until both are
 * present.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedTray
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceBasicOverlay
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.internal.sdk.extensions.component1
import com.belritra.datacapture.core.internal.sdk.extensions.component2
import com.belritra.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay
import com.belritra.datacapture.core.internal.sdk.ui.overlay.ViewBasedDataCaptureOverlay
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay
import kotlin.math.max
import kotlin.math.sqrt

internal class TrayLinesOverlay(
    context: Context,
    mode: BarcodeSequence,
    val settings: BarcodeSequenceViewSettings
) : ViewBasedDataCaptureOverlay(context), DataCaptureOverlay {
    /**
     * Built once from the mode's implementation at construction and returned by
     * _dataCaptureOverlayImpl.
     */
    val nativeOverlay: NativeOverlayHolder = NativeOverlayHolder(
        NativeBarcodeSequenceBasicOverlay.create(mode._impl())
    )

    init {
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false)
    }

    /**
     * Replaced as a whole list; assigning it does not trigger a redraw in this class.
     */
    var trays: List<SequencedTrackedTray> = emptyList()
    var dataCaptureView: DataCaptureView? = null

    /**
     * Color and stroke width are read from settings once at construction, so later changes to
     * those settings are not picked up by this paint.
     */
    val trayLinePaint: Paint = Paint().apply {
        color = settings.trayIndicatorLineColor
        strokeWidth = settings.trayIndicatorLineSize.pxFromDp(context)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun _dataCaptureOverlayImpl(): NativeDataCaptureOverlay = nativeOverlay.dataCaptureOverlay

    override fun _setDataCaptureView(view: DataCaptureView) {
        this.dataCaptureView = view
    }

    override fun onDraw(canvas: Canvas) {
        if (trays.isEmpty()) {
            return
        }
        val dcv = dataCaptureView ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        for (tray in trays) {
            // View-space position the line passes through.
            val (px, py) = dcv.mapFramePointToView(tray.point2)
            // View-space direction of the line, normalized below.
            val (rawVx, rawVy) = dcv._impl().mapFrameVectorToView(tray.direction2)!!
            val len = sqrt(rawVx * rawVx + rawVy * rawVy)
            // The negated comparison also rejects NaN, because NaN > 0 is false, so a zero-length
            // or NaN direction skips the tray instead of dividing by it.
            if (!(len > 0f)) continue
            val unitVx = rawVx / len
            val unitVy = rawVy / len
            // Long enough to cross the whole view in both directions.
            val halfExtent = max(w, h) * 2f
            val startX = px - unitVx * halfExtent
            val startY = py - unitVy * halfExtent
            val endX = px + unitVx * halfExtent
            val endY = py + unitVy * halfExtent
            canvas.drawLine(startX, startY, endX, endY, trayLinePaint)
        }
    }
}
