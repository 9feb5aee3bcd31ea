/*
 * Holds optional physical and mobile document scanner settings, where null leaves that kind unset.
 */
package com.belritra.datacapture.id.capture

public data class IdCaptureScanner(
    val physicalDocument: PhysicalDocumentScanner? = null,
    val mobileDocument: MobileDocumentScanner? = null,
)
