/*
 * Describes a region-bound document by its subtype alone. Region is always ANY and the type is
 * fixed, so equality, hashing and copy use only subtype.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion
import com.belritra.datacapture.id.data.RegionSpecificSubtype

data class RegionSpecific(val subtype: RegionSpecificSubtype) : IdCaptureDocument {
    override val region: IdCaptureRegion = IdCaptureRegion.ANY
    override val documentType: IdCaptureDocumentType = IdCaptureDocumentType.REGION_SPECIFIC
}
