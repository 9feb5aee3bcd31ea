package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.MobileDocumentDataElement

/**
 * This class is a scanner for mobile documents.
 */
data class MobileDocumentScanner(
    /**
     * Scanner for mobile documents following ISO 18013-5.
     */
    val iso180135: Boolean = false,
    /**
     * Scanner for mobile documents using OCR.
     */
    val ocr: Boolean = false,
    /**
     * Set of elements to be retained in mobile documents.
     */
    val elementsToRetain: Set<MobileDocumentDataElement> = setOf()
) {
    /**
     * Gives Java callers a two-argument form; no data elements are retained.
     */
    constructor(iso180135: Boolean, ocr: Boolean) : this(iso180135, ocr, emptySet())
}
