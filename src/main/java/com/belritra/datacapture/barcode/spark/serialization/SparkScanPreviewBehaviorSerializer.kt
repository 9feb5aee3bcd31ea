/*
 * Writes a preview behavior as the JSON string that SparkScanPreviewBehaviorDeserializer reads
 * back.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanPreviewBehavior

object SparkScanPreviewBehaviorSerializer {
    /**
     * The when has no else, so a new enum constant won't compile until it is mapped here.
     */
    @JvmStatic
    fun toJson(scanningPrecision: SparkScanPreviewBehavior): String = when (scanningPrecision) {
        SparkScanPreviewBehavior.DEFAULT -> "default"
        SparkScanPreviewBehavior.PERSISTENT -> "persistent"
    }
}
