/*
 * Exposes batch capture license details by delegating every query to a wrapped native object.
 */
package com.belritra.datacapture.barcode.batch.capture

import com.belritra.datacapture.barcode.batch.internal.module.capture.NativeBarcodeTrackingLicenseInfo
import com.belritra.datacapture.barcode.data.Symbology

class BarcodeBatchLicenseInfo internal constructor(
    private val nativeLicenseInfo: NativeBarcodeTrackingLicenseInfo
) {

    /**
     * Not cached: each access reads the native object again.
     */
    val licensedSymbologies: Set<Symbology> get() = nativeLicenseInfo.licensedSymbologies

    fun toJson(): String = nativeLicenseInfo.toJson()
}
