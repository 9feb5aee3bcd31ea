/*
 * Wraps a native sequence session, fetched through getImpl only on first use, and exposes its
 * barcode and tray data, JSON export and reset through a proxy adapter.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSession
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedBarcode
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedTray

class BarcodeSequenceSession(
    private val getImpl: () -> NativeBarcodeSequenceSession
) {
    /**
     * Kotlin's default lazy is synchronized, so getImpl runs at most once, even when several
     * threads touch the session at the same time.
     */
    private val implLazy: Lazy<BarcodeSequenceSessionProxyAdapter> = lazy {
        BarcodeSequenceSessionProxyAdapter(getImpl())
    }

    internal val impl: BarcodeSequenceSessionProxyAdapter by implLazy

    internal val addedSequencedTrackedBarcodes: List<SequencedTrackedBarcode>
        get() = impl.getAddedSequencedTrackedBarcodes()

    internal val sequencedTrackedBarcodes: Map<Int, SequencedTrackedBarcode>
        get() = impl.getSequencedTrackedBarcodes()

    /**
     * Updated trays come before added ones, and both lists are read and converted again on each
     * access.
     */
    internal val trackedTrays: List<SequencedTrackedTray>
        get() = impl.getUpdatedTrackedTrays() + impl.getAddedTrackedTrays()

    fun toJson(): String {
        return impl.toJson()
    }

    fun reset() {
        impl.reset()
    }
}
