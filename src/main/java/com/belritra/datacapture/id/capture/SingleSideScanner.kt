package com.belritra.datacapture.id.capture

/**
 * This class is a set of scanners for a single side of physical documents.
 */
data class SingleSideScanner(
    /**
     * Scanner for physical documents with barcodes containing PII of the holder.
     */
    val barcode: Boolean = false,
    /**
     * Scanner for physical documents that have a Machine Readable Zone
     * which contains PII of the holder.
     */
    val machineReadableZone: Boolean = false,
    /**
     * Scanner for physical documents where no barcode nor Machine Readable Zone
     * are available for scanning the PII of the holder. Entities belonging to
     * the visual inspection zone of the supported document are processed.
     */
    val visualInspectionZone: Boolean = false
) : PhysicalDocumentScanner
