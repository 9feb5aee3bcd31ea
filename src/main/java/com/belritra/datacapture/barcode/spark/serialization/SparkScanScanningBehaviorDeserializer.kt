/*
 * Parses a scanning behavior from its JSON string, the inverse of
 * SparkScanScanningBehaviorSerializer.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior

object SparkScanScanningBehaviorDeserializer {
    /**
     * Matching is exact and case-sensitive, and any other string throws IllegalArgumentException
     * naming it.
     */
    @JvmStatic
    fun fromJson(json: String): SparkScanScanningBehavior = when (json) {
        "single" -> SparkScanScanningBehavior.SINGLE
        "continuous" -> SparkScanScanningBehavior.CONTINUOUS
        else -> throw IllegalArgumentException("No match found for " + json)
    }
}
