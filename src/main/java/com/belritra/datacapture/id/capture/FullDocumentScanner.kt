package com.belritra.datacapture.id.capture

/**
 * The physical document is scanned as a whole.
 */
public class FullDocumentScanner : PhysicalDocumentScanner {
    /**
     * Has no state, so all instances are equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean = this === other || other is FullDocumentScanner

    override fun hashCode(): Int = FullDocumentScanner::class.java.hashCode()
}
