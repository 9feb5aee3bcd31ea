package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion

/**
 * An interface representing different types of identity documents that can be
 * configured for capture in the [IdCapture] mode.
 */
sealed interface IdCaptureDocument {
    /**
     * The type of this document.
     */
    val documentType: IdCaptureDocumentType

    /**
     * The region that this document belongs to.
     */
    val region: IdCaptureRegion

    /**
     * Whether this is an ID card configuration.
     */
    fun isIdCard(): Boolean = this is IdCard

    /**
     * Whether this is a region-specific ID configuration.
     */
    fun isRegionSpecific(): Boolean = this is RegionSpecific

    /**
     * Whether this is a passport configuration.
     */
    fun isPassport(): Boolean = this is Passport

    /**
     * Whether this is a driver's license configuration.
     */
    fun isDriverLicense(): Boolean = this is DriverLicense

    /**
     * Whether this is a visa configuration.
     */
    fun isVisaIcao(): Boolean = this is VisaIcao

    /**
     * Whether this is a residence permit configuration.
     */
    fun isResidencePermit(): Boolean = this is ResidencePermit

    /**
     * Whether this is a health insurance card configuration.
     */
    fun isHealthInsuranceCard(): Boolean = this is HealthInsuranceCard
}
