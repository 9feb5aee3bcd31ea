/*
 * Picks the brush for a tracked barcode from its indicator state in three tiers. A brush set for
 * that barcode through a setter comes first. Otherwise the overlay's per-barcode callbacks apply
 * when a listener is set, and if not, the overlay's default brush for the state. Per-barcode
 * brushes sit in four maps keyed by globalId, one per state, so a brush set for one state does not
 * apply to another. ConcurrentHashMap lets the setters and brushFor run on different threads.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.BarcodeIndicatorState2
import com.belritra.datacapture.core.ui.style.Brush
import java.util.concurrent.ConcurrentHashMap

internal class BarcodeCountBrushProvider(private val delegate: BarcodeCountBasicOverlay) : BarcodeCountBrushHandler {

    /**
     * ConcurrentHashMap rejects null values, which is one reason the setters store a transparent
     * brush in place of null.
     */
    private val trackedBrushes = ConcurrentHashMap<Int, Brush>()
    private val notInListBrushes = ConcurrentHashMap<Int, Brush>()
    private val acceptedNotInListBrushes = ConcurrentHashMap<Int, Brush>()
    private val rejectedNotInListBrushes = ConcurrentHashMap<Int, Brush>()

    override fun setRejectedNotInListBrush(barcode: TrackedBarcode, brush: Brush?) {
        // A null brush is stored as transparent rather than removed. The barcode then keeps an
        // override that draws nothing instead of falling back to the overlay's brush.
        rejectedNotInListBrushes.put(barcode.globalId, brush ?: Brush.transparent())
    }

    override fun setAcceptedNotInListBrush(barcode: TrackedBarcode, brush: Brush?) {
        acceptedNotInListBrushes.put(barcode.globalId, brush ?: Brush.transparent())
    }

    override fun setTrackedBrush(barcode: TrackedBarcode, brush: Brush?) {
        trackedBrushes[barcode.globalId] = brush ?: Brush.transparent()
    }

    override fun setNotInListBrush(barcode: TrackedBarcode, brush: Brush?) {
        notInListBrushes[barcode.globalId] = brush ?: Brush.transparent()
    }

    /**
     * Example: for NOT_IN_LIST and a barcode with globalId 7, an entry for 7 in notInListBrushes
     * wins. Without one, brushForTrackedBarcodeNotInList is asked if a listener is set, and
     * otherwise notInListBrush is used.
     */
    fun brushFor(barcode: TrackedBarcode, status: BarcodeIndicatorState2): Brush? {
        return when {
            isInList(barcode, status) ->
                brushForInList(barcode, status)
            delegate.isListenerSet() ->
                brushForWithListener(barcode, status)
            else ->
                brushForWithoutListener(status)
        }
    }

    /**
     * Only checks whether a per-barcode override exists for the state. FAILURE has no map, so it
     * always falls through to the overlay.
     */
    private fun isInList(
        barcode: TrackedBarcode,
        status: BarcodeIndicatorState2
    ): Boolean = when (status) {
        BarcodeIndicatorState2.NOT_IN_LIST -> notInListBrushes.containsKey(barcode.globalId)
        BarcodeIndicatorState2.ACCEPTED_NOT_IN_LIST -> acceptedNotInListBrushes.containsKey(barcode.globalId)
        BarcodeIndicatorState2.REJECTED_NOT_IN_LIST -> rejectedNotInListBrushes.containsKey(barcode.globalId)
        BarcodeIndicatorState2.SUCCESS -> trackedBrushes.containsKey(barcode.globalId)
        BarcodeIndicatorState2.FAILURE -> false
    }

    private fun brushForInList(
        barcode: TrackedBarcode,
        status: BarcodeIndicatorState2
    ): Brush? = when (status) {
        BarcodeIndicatorState2.NOT_IN_LIST -> notInListBrushes[barcode.globalId]
        BarcodeIndicatorState2.ACCEPTED_NOT_IN_LIST -> acceptedNotInListBrushes[barcode.globalId]
        BarcodeIndicatorState2.REJECTED_NOT_IN_LIST -> rejectedNotInListBrushes[barcode.globalId]
        BarcodeIndicatorState2.SUCCESS -> trackedBrushes[barcode.globalId]
        BarcodeIndicatorState2.FAILURE -> null
    }

    /**
     * SUCCESS and FAILURE have no per-barcode callback here and share the recognized brush.
     */
    private fun brushForWithListener(
        barcode: TrackedBarcode,
        status: BarcodeIndicatorState2
    ): Brush? = when (status) {
        BarcodeIndicatorState2.NOT_IN_LIST -> delegate.brushForTrackedBarcodeNotInList(barcode)
        BarcodeIndicatorState2.ACCEPTED_NOT_IN_LIST -> delegate.brushForAcceptedBarcodeNotInList(barcode)
        BarcodeIndicatorState2.REJECTED_NOT_IN_LIST -> delegate.brushForRejectedBarcodeNotInList(barcode)
        BarcodeIndicatorState2.SUCCESS,
        BarcodeIndicatorState2.FAILURE -> delegate.recognizedBrush
    }

    private fun brushForWithoutListener(status: BarcodeIndicatorState2): Brush? = when (status) {
        BarcodeIndicatorState2.NOT_IN_LIST -> delegate.notInListBrush
        BarcodeIndicatorState2.ACCEPTED_NOT_IN_LIST -> delegate.acceptedNotInListBrush
        BarcodeIndicatorState2.REJECTED_NOT_IN_LIST -> delegate.rejectedNotInListBrush
        BarcodeIndicatorState2.SUCCESS,
        BarcodeIndicatorState2.FAILURE -> delegate.recognizedBrush
    }
}
