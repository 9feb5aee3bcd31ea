/*
 * Describes an ICAO visa for a caller-given region. The fixed documentType stays out of equality,
 * hashing and copy.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion

data class VisaIcao(
    override val region: IdCaptureRegion
) : IdCaptureDocument {
    override val documentType: IdCaptureDocumentType = IdCaptureDocumentType.VISA_ICAO
}
