package com.belritra.datacapture.id.data

import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.id.capture.DriverLicense
import com.belritra.datacapture.id.capture.HealthInsuranceCard
import com.belritra.datacapture.id.capture.IdCaptureDocument
import com.belritra.datacapture.id.capture.IdCard
import com.belritra.datacapture.id.capture.Passport
import com.belritra.datacapture.id.capture.RegionSpecific
import com.belritra.datacapture.id.capture.ResidencePermit
import com.belritra.datacapture.id.capture.VisaIcao
import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.verification.VerificationResult

/**
 * The captured ID document.
 */
@Mockable
class CapturedId @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) constructor(
    internal val nativeImpl: NativeCapturedId
) {
    /**
     * The barcode result, if available.
     */
    val barcode: BarcodeResult?
            by lazy {
                // The wrapper is built once, on first access, and reused; a null native result
                // stays null with no wrapper. The plain getters below instead read nativeImpl on
                // every call.
                nativeImpl.barcodeResult?.let(
                    BarcodeResult.Companion::forNativeImpl
                )
            }

    /**
     * The NFC result, if available.
     */
    var nfc: NfcResult? = null

    val mobileDocument: MobileDocumentResult?
            by lazy {
                // Same lazy, build-once caching as barcode; null when no mobile document result
                // was captured.
                nativeImpl.mobileDocumentResult?.let(
                    MobileDocumentResult.Companion::forNativeImpl
                )
            }

    /**
     * The MRZ result, if available.
     */
    val mrz: MrzResult? by lazy {
        nativeImpl.mrzResult?.let(
            MrzResult.Companion::forNativeImpl
        )
    }

    /**
     * The VIZ result, if available.
     */
    val viz: VizResult? by lazy {
        nativeImpl.vizResult?.let(
            VizResult.Companion::forNativeImpl
        )
    }

    /**
     * The Mobile Document OCR result, if available.
     */
    val mobileDocumentOcr: MobileDocumentOcrResult? by lazy {
        nativeImpl.mobileDocumentOcrResult?.let(
            MobileDocumentOcrResult.Companion::forNativeImpl
        )
    }

    /**
     * The images captured along with the other data.
     */
    val images: IdImages by lazy {
        // Unlike the other results, images is never null; a wrapper is always built from
        // nativeImpl.images.
        IdImages.forNativeImpl(nativeImpl.images)
    }

    /**
     * The verification result, if available.
     */
    val verificationResult: VerificationResult? by lazy {
        nativeImpl.verificationResult?.let(
            VerificationResult.Companion::forNativeImpl
        )
    }

    /**
     * The first name extracted from one of the captured results, if any.
     */
    val firstName: String? get() = nativeImpl.firstName

    /**
     * The last name extracted from one of the captured results, if any.
     */
    val lastName: String? get() = nativeImpl.lastName

    /**
     * The full name extracted from one of the captured results, if any.
     */
    val fullName: String? get() = nativeImpl.fullName

    /**
     * The sex type extracted from one of the captured results, if any.
     */
    val sexType: Sex get() = nativeImpl.sexType

    /**
     * A string representation of the sex type.
     */
    val sex: String? get() = nativeImpl.sex

    /**
     * The date of birth extracted from one of the captured results, if any.
     */
    val dateOfBirth: DateResult? get() = nativeImpl.dateOfBirth?.toDateResult()

    /**
     * The age of the ID holder, if available.
     */
    val age: Int? get() = nativeImpl.age

    /**
     * The primary nationality extracted from one of the captured results, if any.
     */
    val nationality: String? get() = nativeImpl.nationality

    /**
     * The ISO [nationality] country code.
     */
    val nationalityISO: String? get() = nativeImpl.nationalityISO

    /**
     * The address extracted from one of the captured results, if any.
     */
    val address: String? get() = nativeImpl.address

    /**
     * The document that was captured along with the data, if any.
     *
     * This value is unavailable unless a document was captured.
     */
    val document: IdCaptureDocument?
        get() = when (nativeImpl.documentType) {
            // A new document object is built on every read, so callers comparing documents depend
            // on IdCaptureDocument equality, not identity.
            IdCaptureDocumentType.ID_CARD -> IdCard(issuingCountry)
            IdCaptureDocumentType.DRIVER_LICENSE -> DriverLicense(issuingCountry)
            IdCaptureDocumentType.PASSPORT -> Passport(issuingCountry)
            IdCaptureDocumentType.VISA_ICAO -> VisaIcao(issuingCountry)
            // Region-specific documents are keyed by subtype, not issuingCountry; with no subtype
            // the result is null rather than a document.
            IdCaptureDocumentType.REGION_SPECIFIC -> nativeImpl.documentSubtype?.let { RegionSpecific(it) }
            IdCaptureDocumentType.RESIDENCE_PERMIT -> ResidencePermit(issuingCountry)
            IdCaptureDocumentType.HEALTH_INSURANCE_CARD -> HealthInsuranceCard(issuingCountry)
            else -> null
        }

    /**
     * The country that issued the document.
     */
    val issuingCountry: IdCaptureRegion get() = nativeImpl.issuingCountry

    val issuingCountryIso: String?
        get() = nativeImpl.issuingCountryIso

    /**
     * The document number extracted from one of the captured results, if any.
     */
    val documentNumber: String? get() = nativeImpl.documentNumber

    val documentAdditionalNumber: String? get() = nativeImpl.documentAdditionalNumber

    /**
     * The date when the captured document will expire.
     */
    val dateOfExpiry: DateResult? get() {
        // Converted anew on every read, so each call returns a fresh DateResult; callers should
        // compare values, not references.
        return nativeImpl.dateOfExpiry?.toDateResult()
    }

    /**
     * True if the captured document is expired.
     */
    val isExpired: Boolean? get() = nativeImpl.isExpired

    /**
     * True if the captured document is a citizen passport.
     */
    val isCitizenPassport: Boolean get() = nativeImpl.isCitizenPassport

    /**
     * The REAL ID status of the captured document.
     */
    val usRealIdStatus: UsRealIdStatus get() = nativeImpl.usRealIdStatus

    /**
     * The date when the document was issued.
     */
    val dateOfIssue: DateResult? get() = nativeImpl.dateOfIssue?.toDateResult()

    /**
     * A set of fields which can be in anonymized form among fields of the CapturedId class.
     */
    val anonymizedFields: Set<IdFieldType> get() = nativeImpl.anonymizedFields

    /**
     * True if a specific field has been anonymized, false otherwise.
     */
    fun isAnonymized(field: IdFieldType): Boolean = nativeImpl.isAnonymized(field)

    /**
     * The rejection diagnostic information in JSON format.
     */
    val rejectionDiagnosticJSON: String get() = nativeImpl.rejectionDiagnosticJson

    /**
     * True if the captured document is an ID card.
     */
    fun isIdCard(): Boolean = document?.isIdCard() ?: false

    /**
     * True if the captured document is a driver's license.
     */
    fun isDriverLicense(): Boolean = document?.isDriverLicense() ?: false

    /**
     * True if the captured document is a passport.
     */
    fun isPassport(): Boolean = document?.isPassport() ?: false

    /**
     * True if the captured document is a visa.
     */
    fun isVisaIcao(): Boolean = document?.isVisaIcao() ?: false

    /**
     * True if the captured document is a residence permit.
     */
    fun isResidencePermit(): Boolean = document?.isResidencePermit() ?: false

    /**
     * True if the captured document is a health insurance card.
     */
    fun isHealthInsuranceCard(): Boolean = document?.isHealthInsuranceCard() ?: false

    /**
     * True if the captured document is a region-specific document of a certain [subtype].
     */
    fun isRegionSpecific(subtype: RegionSpecificSubtype): Boolean {
        // Asks nativeImpl directly, so this answer does not depend on document being non-null or
        // on a subtype being present.
        return nativeImpl.isRegionSpecific(subtype)
    }

    override fun equals(other: Any?): Boolean {
        // Reference check first lets an instance equal itself without building any lazy results.
        if (this === other) return true
        if (other !is CapturedId) return false

        // Equality is by extracted values, not by nativeImpl identity, so two captures read from
        // the same data compare equal. Lazy results are built here on first comparison.
        return this.firstName == other.firstName &&
                this.lastName == other.lastName &&
                this.fullName == other.fullName &&
                this.sexType == other.sexType &&
                this.sex == other.sex &&
                this.dateOfBirth == other.dateOfBirth &&
                this.age == other.age &&
                this.nationality == other.nationality &&
                this.address == other.address &&
                this.document == other.document &&
                this.issuingCountry == other.issuingCountry &&
                this.issuingCountryIso == other.issuingCountryIso &&
                this.documentNumber == other.documentNumber &&
                this.dateOfExpiry == other.dateOfExpiry &&
                this.isExpired == other.isExpired &&
                this.isCitizenPassport == other.isCitizenPassport &&
                this.dateOfIssue == other.dateOfIssue &&
                this.barcode == other.barcode &&
                this.mrz == other.mrz &&
                this.viz == other.viz &&
                this.mobileDocumentOcr == other.mobileDocumentOcr &&
                this.mobileDocument == other.mobileDocument &&
                this.nfc == other.nfc &&
                this.images == other.images &&
                this.verificationResult == other.verificationResult &&
                this.anonymizedFields == other.anonymizedFields &&
                this.rejectionDiagnosticJSON == other.rejectionDiagnosticJSON
    }

    /**
     * Combines the same fields as equals, so two equal objects hash alike; a field added to or
     * removed from one must change in the other. Nulls count as 0 and Int overflow wraps silently.
     * For example, a null firstName gives 31 * 17 + 0 = 527 after the first step.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + sexType.hashCode()
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (document?.hashCode() ?: 0)
        result = 31 * result + issuingCountry.hashCode()
        result = 31 * result + (issuingCountryIso?.hashCode() ?: 0)
        result = 31 * result + (documentNumber?.hashCode() ?: 0)
        result = 31 * result + (dateOfExpiry?.hashCode() ?: 0)
        result = 31 * result + (isExpired?.hashCode() ?: 0)
        result = 31 * result + isCitizenPassport.hashCode()
        result = 31 * result + (dateOfIssue?.hashCode() ?: 0)
        result = 31 * result + (barcode?.hashCode() ?: 0)
        result = 31 * result + (mrz?.hashCode() ?: 0)
        result = 31 * result + (viz?.hashCode() ?: 0)
        result = 31 * result + (mobileDocumentOcr?.hashCode() ?: 0)
        result = 31 * result + (mobileDocument?.hashCode() ?: 0)
        // nfc is mutable and part of the hash, so setting it after the object is stored in a
        // hashed set or map hides it from lookups.
        result = 31 * result + (nfc?.hashCode() ?: 0)
        result = 31 * result + images.hashCode()
        result = 31 * result + (verificationResult?.hashCode() ?: 0)
        result = 31 * result + anonymizedFields.hashCode()
        result = 31 * result + rejectionDiagnosticJSON.hashCode()
        return result
    }

    /**
     * Returns a JSON representation of the captured ID.
     */
    fun toJson(): String {
        // Serialization happens on the native side, and images are included; use
        // toJsonWithoutImages when the output must stay small.
        return nativeImpl.toJson()
    }

    /**
     * Returns a JSON representation of the captured ID but without any `base64` encoded image field.
     */
    fun toJsonWithoutImages(): String {
        return nativeImpl.toJsonWithoutImages()
    }

    companion object {
        /**
         * Internal factory that wraps an existing native object; outside tests the constructor is
         * meant to be private, so this and fromJson are the ways to obtain an instance.
         */
        internal fun forNativeImpl(nativeImpl: NativeCapturedId): CapturedId {
            return CapturedId(nativeImpl)
        }

        /**
         * Static so Java callers can use CapturedId.fromJson without going through Companion.
         */
        @JvmStatic
        fun fromJson(jsonData: String): CapturedId {
            // The string is wrapped in a JsonValue first because the native factory takes its
            // implementation, not raw text.
            val nativeJson = JsonValue(jsonData)
            val nativeCapturedId = NativeCapturedId.createFromJsonValue(nativeJson._impl())
            return CapturedId(nativeCapturedId)
        }
    }
}
