/*
 * Exposes text fields and dates read by OCR from a mobile document, forwarding each property to
 * the native result on every access. Date fields are converted through toDateResult on each read,
 * while plain strings come straight from the native object. Equality and hashing are defined over
 * all thirteen exposed values rather than over the native object, so two wrappers compare equal
 * when every field matches. The private constructor leaves the internal factory as the way to
 * create instances.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeMobileDocumentOcrResult

/**
 * Mobile document OCR result.
 */
@Mockable
class MobileDocumentOcrResult private constructor(
    internal val nativeImpl: NativeMobileDocumentOcrResult
) {

    /**
     * The first name.
     */
    val firstName: String? get() = nativeImpl.firstName

    /**
     * The last name.
     */
    val lastName: String? get() = nativeImpl.lastName

    /**
     * The full name.
     */
    val fullName: String? get() = nativeImpl.fullName

    /**
     * The date of birth.
     */
    val dateOfBirth: DateResult? get() = nativeImpl.dateOfBirth?.toDateResult()

    /**
     * The document number.
     */
    val documentNumber: String? get() = nativeImpl.documentNumber

    /**
     * The date of expiry.
     */
    val dateOfExpiry: DateResult? get() = nativeImpl.dateOfExpiry?.toDateResult()

    /**
     * The sex.
     */
    val sex: String? get() = nativeImpl.sex

    /**
     * The nationality.
     */
    val nationality: String? get() = nativeImpl.nationality

    /**
     * The address.
     */
    val address: String? get() = nativeImpl.address

    /**
     * The additional document number.
     */
    val documentAdditionalNumber: String? get() = nativeImpl.documentAdditionalNumber

    /**
     * The date of issue.
     */
    val dateOfIssue: DateResult? get() = nativeImpl.dateOfIssue?.toDateResult()

    /**
     * The ISO code of the issuing jurisdiction.
     */
    val issuingJurisdictionIso: String? get() = nativeImpl.issuingJurisdictionIso

    /**
     * The issuing jurisdiction.
     */
    val issuingJurisdiction: String? get() = nativeImpl.issuingJurisdiction

    /**
     * Uses an is check, so a subclass instance can compare equal when its fields match.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is MobileDocumentOcrResult -> false
        else -> {
            // Every field is read through its getter, so dates are converted again on both sides.
            // The comparison order differs from the declaration order but covers the same thirteen
            // values.
            this.firstName == other.firstName
                && this.lastName == other.lastName
                && this.fullName == other.fullName
                && this.dateOfBirth == other.dateOfBirth
                && this.sex == other.sex
                && this.nationality == other.nationality
                && this.address == other.address
                && this.documentNumber == other.documentNumber
                && this.documentAdditionalNumber == other.documentAdditionalNumber
                && this.dateOfExpiry == other.dateOfExpiry
                && this.dateOfIssue == other.dateOfIssue
                && this.issuingJurisdictionIso == other.issuingJurisdictionIso
                && this.issuingJurisdiction == other.issuingJurisdiction
        }
    }

    /**
     * Starts from 17 and folds in the same thirteen fields as equals. Calling hashCode on a null
     * String? or DateResult? uses Kotlin's nullable extension, which yields 0, so missing fields
     * don't throw.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + nationality.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + documentNumber.hashCode()
        result = 31 * result + documentAdditionalNumber.hashCode()
        result = 31 * result + dateOfExpiry.hashCode()
        result = 31 * result + dateOfIssue.hashCode()
        result = 31 * result + issuingJurisdictionIso.hashCode()
        result = 31 * result + issuingJurisdiction.hashCode()
        return result
    }

    /**
     * The internal companion keeps construction inside the module.
     */
    internal companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeMobileDocumentOcrResult
        ): MobileDocumentOcrResult =
            MobileDocumentOcrResult(nativeImpl)
    }
}
