package com.belritra.datacapture.barcode.spark.ui

/**
 * Whether scanning stops after one code or goes on.
 */
enum class SparkScanScanningBehavior {
    SINGLE,
    CONTINUOUS,
}
