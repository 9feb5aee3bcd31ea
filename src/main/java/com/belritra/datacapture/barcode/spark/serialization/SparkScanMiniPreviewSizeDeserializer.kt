/*
 * Parses a mini preview size from its JSON string, the inverse of
 * SparkScanMiniPreviewSizeSerializer.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanMiniPreviewSize

object SparkScanMiniPreviewSizeDeserializer {
    /**
     * Matching is exact and case-sensitive, and any other string throws IllegalArgumentException
     * naming it.
     */
    @JvmStatic
    fun fromJson(json: String): SparkScanMiniPreviewSize = when (json) {
        "regular" -> SparkScanMiniPreviewSize.REGULAR
        "expanded" -> SparkScanMiniPreviewSize.EXPANDED
        else -> throw IllegalArgumentException("No match found for " + json)
    }
}
