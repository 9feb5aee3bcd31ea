package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeMrzResult

/**
 * Contains machine readable zone specific data.
 */
@Mockable
class MrzResult private constructor(private val nativeImpl: NativeMrzResult) {

    /**
     * Document code, known as document type, as it is present on a MRZ.
     */
    val documentCode: String
        get() = nativeImpl.getDocumentCode()

    /**
     * Whether the names in the MRZ are truncated.
     */
    val namesAreTruncated: Boolean
        get() = nativeImpl.getNamesAreTruncated()

    /**
     * Optional data from MRZ line 1.
     */
    val optionalDataInLine1: String?
        get() = nativeImpl.getOptionalDataInLine1()

    /**
     * Optional data from MRZ line 2.
     */
    val optionalDataInLine2: String?
        get() = nativeImpl.getOptionalDataInLine2()

    /**
     * Captured MRZ.
     */
    val capturedMrz: String?
        get() = nativeImpl.getCapturedMrz()

    /**
     * Iso code of passport issuer.
     */
    val passportIssuerIso: String?
        get() = nativeImpl.getPassportIssuerIso()

    /**
     * Passport number.
     */
    val passportNumber: String?
        get() = nativeImpl.getPassportNumber()

    /**
     * Expiration date of the passport.
     */
    val passportDateOfExpiry: DateResult?
        get() = nativeImpl.getPassportDateOfExpiry()?.toDateResult()

    /**
     * Personal identification number.
     */
    val personalIdNumber: String?
        get() = nativeImpl.getPersonalIdNumber()

    /**
     * Number of previous renewals of a passport.
     */
    val renewalTimes: Int?
        get() = nativeImpl.getRenewalTimes()

    /**
     * Full name in Simplified Chinese.
     */
    val fullNameSimplifiedChinese: String?
        get() = nativeImpl.getFullNameSimplifiedChinese()

    /**
     * Number of omitted Chinese Characters in packed GBK name.
     */
    val omittedCharacterCountInGbkName: Int?
        get() = nativeImpl.getOmittedCharacterCountInGbkName()

    /**
     * Number of omitted names.
     */
    val omittedNameCount: Int?
        get() = nativeImpl.getOmittedNameCount()

    /**
     * Issuing authority code.
     */
    val issuingAuthorityCode: String?
        get() = nativeImpl.getIssuingAuthorityCode()

    /**
     * First name of the document bearer.
     */
    val firstName: String?
        get() = nativeImpl.getFirstName()

    /**
     * Last name of the document bearer.
     */
    val lastName: String?
        get() = nativeImpl.getLastName()

    /**
     * Full name of the document bearer.
     */
    val fullName: String?
        get() = nativeImpl.getFullName()

    /**
     * Sex of the document bearer.
     */
    val sex: String?
        get() = nativeImpl.getSex()

    /**
     * Document bearer's date of birth.
     */
    val dateOfBirth: DateResult?
        get() = nativeImpl.getDateOfBirth()?.toDateResult()

    /**
     * Nationality of the document bearer.
     */
    val nationality: String?
        get() = nativeImpl.getNationality()

    /**
     * Address of the document bearer.
     */
    val address: String?
        get() = nativeImpl.getAddress()

    /**
     * Document number of the document.
     */
    val documentNumber: String?
        get() = nativeImpl.getDocumentNumber()

    /**
     * Expiration date of the document.
     */
    val dateOfExpiry: DateResult?
        get() = nativeImpl.getDateOfExpiry()?.toDateResult()

    /**
     * Issue date of the document.
     */
    val dateOfIssue: DateResult?
        get() = nativeImpl.getDateOfIssue()?.toDateResult()

    /**
     * Equality is by the values read through the getters, so two wrappers around different native
     * objects with the same data are equal.
     */
    override fun equals(other: Any?): Boolean {
        // For the same instance this returns before any native read.
        if (this === other) return true
        if (other !is MrzResult) {
            return false
        }

        // Compares all 24 properties: first the MRZ-specific ones, then the bearer and document
        // fields. Every getter calls into the native object again, and the date getters convert on
        // every read. Keep this list in step with hashCode.
        return documentCode == other.documentCode &&
            namesAreTruncated == other.namesAreTruncated &&
            optionalDataInLine1 == other.optionalDataInLine1 &&
            optionalDataInLine2 == other.optionalDataInLine2 &&
            capturedMrz == other.capturedMrz &&
            passportIssuerIso == other.passportIssuerIso &&
            passportNumber == other.passportNumber &&
            passportDateOfExpiry == other.passportDateOfExpiry &&
            personalIdNumber == other.personalIdNumber &&
            renewalTimes == other.renewalTimes &&
            fullNameSimplifiedChinese == other.fullNameSimplifiedChinese &&
            omittedCharacterCountInGbkName == other.omittedCharacterCountInGbkName &&
            omittedNameCount == other.omittedNameCount &&
            issuingAuthorityCode == other.issuingAuthorityCode &&
            firstName == other.firstName &&
            lastName == other.lastName &&
            fullName == other.fullName &&
            sex == other.sex &&
            dateOfBirth == other.dateOfBirth &&
            nationality == other.nationality &&
            address == other.address &&
            documentNumber == other.documentNumber &&
            dateOfExpiry == other.dateOfExpiry &&
            dateOfIssue == other.dateOfIssue
    }

    /**
     * Uses a 17/31 fold over the same properties as equals, in the same order. namesAreTruncated
     * contributes 1231 for true and 1237 for false, and null properties contribute 0. For example,
     * a documentCode hash d gives 527 + d. The next step gives 31 * (527 + d) + 1231 when the
     * names are truncated. Int overflow wraps around.
     */
    override fun hashCode(): Int {
        var result = 17
        // documentCode is non-null, so its hash always comes from the string itself and is never
        // the 0 used for null fields.
        result = 31 * result + documentCode.hashCode()
        result = 31 * result + namesAreTruncated.hashCode()
        result = 31 * result + optionalDataInLine1.hashCode()
        result = 31 * result + optionalDataInLine2.hashCode()
        result = 31 * result + capturedMrz.hashCode()
        result = 31 * result + passportIssuerIso.hashCode()
        result = 31 * result + passportNumber.hashCode()
        result = 31 * result + passportDateOfExpiry.hashCode()
        result = 31 * result + personalIdNumber.hashCode()
        result = 31 * result + renewalTimes.hashCode()
        result = 31 * result + fullNameSimplifiedChinese.hashCode()
        result = 31 * result + omittedCharacterCountInGbkName.hashCode()
        result = 31 * result + omittedNameCount.hashCode()
        result = 31 * result + issuingAuthorityCode.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + nationality.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + documentNumber.hashCode()
        result = 31 * result + dateOfExpiry.hashCode()
        result = 31 * result + dateOfIssue.hashCode()
        return result
    }

    companion object {
        /**
         * This is the only way to build an instance, because the constructor is private. Being
         * internal, it keeps the wrapping of native results inside the module.
         */
        internal fun forNativeImpl(nativeImpl: NativeMrzResult): MrzResult {
            return MrzResult(nativeImpl)
        }
    }
}
