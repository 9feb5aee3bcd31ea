package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion

/**
 * Configuration for scanning a health insurance card.
 *
 * Instances are created with the constructor and are immutable after creation.
 */
public data class HealthInsuranceCard(
    override val region: IdCaptureRegion,
) : IdCaptureDocument {
    /**
     * Declared in the body, so it is not part of equals, hashCode, toString or copy. Only the
     * region distinguishes instances.
     */
    override val documentType: IdCaptureDocumentType = IdCaptureDocumentType.HEALTH_INSURANCE_CARD
}
