/*
 * Receives SparkScan's scanned-barcode and session-update callbacks; both default to empty bodies,
 * so implementers override only what they need.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.core.data.FrameData

interface SparkScanListener {

    fun onBarcodeScanned(
        sparkScan: SparkScan,
        session: SparkScanSession,
        data: FrameData?
    ) {

    }

    fun onSessionUpdated(
        sparkScan: SparkScan,
        session: SparkScanSession,
        data: FrameData?
    ) {

    }
}
