/*
 * Parses a preview behavior from its JSON string, the inverse of
 * SparkScanPreviewBehaviorSerializer.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanPreviewBehavior

object SparkScanPreviewBehaviorDeserializer {
    /**
     * Matching is exact and case-sensitive, and any other string throws IllegalArgumentException
     * naming it.
     */
    @JvmStatic
    fun fromJson(json: String): SparkScanPreviewBehavior = when (json) {
        "default" -> SparkScanPreviewBehavior.DEFAULT
        "persistent" -> SparkScanPreviewBehavior.PERSISTENT
        else -> throw IllegalArgumentException("No match found for " + json)
    }
}
