/*
 * Writes a mini preview size as the JSON string that SparkScanMiniPreviewSizeDeserializer reads
 * back.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanMiniPreviewSize

object SparkScanMiniPreviewSizeSerializer {
    /**
     * The when has no else, so a new enum constant won't compile until it is mapped here.
     */
    @JvmStatic
    fun toJson(miniPreviewSize: SparkScanMiniPreviewSize): String = when (miniPreviewSize) {
        SparkScanMiniPreviewSize.REGULAR -> "regular"
        SparkScanMiniPreviewSize.EXPANDED -> "expanded"
    }
}
