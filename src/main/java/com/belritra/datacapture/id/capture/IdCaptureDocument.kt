package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureDocumentType
import com.belritra.datacapture.id.data.IdCaptureRegion
import com.belritra.datacapture.id.internal.module.data.NativeDocument
import com.belritra.datacapture.id.internal.module.data.NativeDriverLicense
import com.belritra.datacapture.id.internal.module.data.NativeHealthInsuranceCard
import com.belritra.datacapture.id.internal.module.data.NativeIdCaptureDocumentsSelection
import com.belritra.datacapture.id.internal.module.data.NativeIdCard
import com.belritra.datacapture.id.internal.module.data.NativePassport
import com.belritra.datacapture.id.internal.module.data.NativeRegionSpecific
import com.belritra.datacapture.id.internal.module.data.NativeResidencePermit
import com.belritra.datacapture.id.internal.module.data.NativeVisaIcao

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

/**
 * Exhaustive when: a new document subtype will not compile until it gets a branch here. Only
 * RegionSpecific passes data (its subtype) to the native side.
 */
internal fun IdCaptureDocument.toNativeDocument(): NativeDocument = when (this) {
    is DriverLicense -> NativeDriverLicense.create().asDocument()
    is IdCard -> NativeIdCard.create().asDocument()
    is RegionSpecific -> NativeRegionSpecific.create(this.subtype).asDocument()
    is Passport -> NativePassport.create().asDocument()
    is VisaIcao -> NativeVisaIcao.create().asDocument()
    is HealthInsuranceCard -> NativeHealthInsuranceCard.create().asDocument()
    is ResidencePermit -> NativeResidencePermit.create().asDocument()
}

internal fun List<IdCaptureDocument>.toNativeImpl(): NativeIdCaptureDocumentsSelection {
    // Groups the documents by region. An empty list yields an empty selection.
    val applicableDocuments: HashMap<IdCaptureRegion, HashSet<NativeDocument>> = HashMap()

    forEach {
        // Creates the set on the first document of each region, so the add below always finds one.
        if (applicableDocuments[it.region] == null) {
            applicableDocuments[it.region] = HashSet()
        }

        applicableDocuments[it.region]?.add(it.toNativeDocument())
    }

    return NativeIdCaptureDocumentsSelection.create(applicableDocuments)
}

@Suppress("DEPRECATION")
internal fun NativeIdCaptureDocumentsSelection.toPublicImpl(): List<IdCaptureDocument> =
    this.selection.flatMap { (region, documents) ->
        documents.map {
            when (it.type) {
                IdCaptureDocumentType.ID_CARD -> IdCard(region)
                IdCaptureDocumentType.DRIVER_LICENSE -> DriverLicense(region)
                IdCaptureDocumentType.PASSPORT -> Passport(region)
                IdCaptureDocumentType.VISA_ICAO -> VisaIcao(region)
                // Built from the subtype alone; the region key of this entry is not passed on.
                IdCaptureDocumentType.REGION_SPECIFIC ->
                    RegionSpecific(it.asRegionSpecific().subtype)
                IdCaptureDocumentType.RESIDENCE_PERMIT -> ResidencePermit(region)
                IdCaptureDocumentType.HEALTH_INSURANCE_CARD -> HealthInsuranceCard(region)
            }
        }
    }
