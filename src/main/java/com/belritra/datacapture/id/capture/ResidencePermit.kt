/*
 * Describes a residence permit for a caller-given region. Its fixed documentType sits outside the
 * constructor, so equality and copy compare only region.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion

data class ResidencePermit(
    override val region: IdCaptureRegion
) : IdCaptureDocument {
    override val documentType: IdCaptureDocumentType = IdCaptureDocumentType.RESIDENCE_PERMIT
}
