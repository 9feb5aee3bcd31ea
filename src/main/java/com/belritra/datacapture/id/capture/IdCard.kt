/*
 * ID card document for one region; its type is always ID_CARD, and data-class equality compares
 * region only.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion

data class IdCard(override val region: IdCaptureRegion) : IdCaptureDocument {
    override val documentType: IdCaptureDocumentType = IdCaptureDocumentType.ID_CARD
}
