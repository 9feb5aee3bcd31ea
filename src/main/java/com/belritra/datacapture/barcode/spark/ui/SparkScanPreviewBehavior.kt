package com.belritra.datacapture.barcode.spark.ui

/**
 * Whether the mini preview hides after a scan or stays.
 */
enum class SparkScanPreviewBehavior {
    DEFAULT,
    PERSISTENT,
}
