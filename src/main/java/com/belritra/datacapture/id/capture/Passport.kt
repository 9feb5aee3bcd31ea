/*
 * Describes a passport for a caller-given region. Equality and copy cover only region, because
 * documentType is fixed in the body.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion

data class Passport(
    override val region: IdCaptureRegion
) : IdCaptureDocument {
    override val documentType: IdCaptureDocumentType = IdCaptureDocumentType.PASSPORT
}
