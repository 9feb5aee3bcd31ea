package com.belritra.datacapture.barcode.spark.ui

/**
 * The size of the mini preview.
 */
enum class SparkScanMiniPreviewSize {
    REGULAR,
    EXPANDED,
}
