package com.microblink.blinkid.core.result

/**
 * Contains information about completeness of the scanning result.
 */
public data class ResultCompleteness(
    /**
     * Status of scanning.
     */
    val scanningStatus: ScanningStatus,
    /**
     * True if result was extracted from viz data
     */
    val vizExtracted: Boolean,
    /**
     * True if result was extracted from MRZ data
     */
    val mrzExtracted: Boolean,
    /**
     * True if result was extracted from barcode data
     */
    val barcodeExtracted: Boolean,
    /**
     * True if document image was successfully extracted
     */
    val documentImageExtracted: Boolean,
    /**
     * True if face image was successfully extracted
     */
    val faceImageExtracted: Boolean,
    /**
     * True if signature image was successfully extracted
     */
    val signatureImageExtracted: Boolean
) {
    /**
     * True if BlinkID finished scanning the document.
     */
    public val isComplete: Boolean get() = scanningStatus === ScanningStatus.DocumentScanned
}
