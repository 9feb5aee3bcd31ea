/*
 * Writes a scanning behavior as the JSON string that SparkScanScanningBehaviorDeserializer reads
 * back.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior

object SparkScanScanningBehaviorSerializer {
    /**
     * The when has no else, so a new enum constant won't compile until it is mapped here.
     */
    @JvmStatic
    fun toJson(scanningBehavior: SparkScanScanningBehavior): String = when (scanningBehavior) {
        SparkScanScanningBehavior.SINGLE -> "single"
        SparkScanScanningBehavior.CONTINUOUS -> "continuous"
    }
}
