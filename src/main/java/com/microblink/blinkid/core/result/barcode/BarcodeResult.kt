package com.microblink.blinkid.core.result.barcode

import com.microblink.blinkid.core.result.AddressDetailedInfo
import com.microblink.blinkid.core.result.DateResult
import com.microblink.blinkid.core.result.DriverLicenseDetailedInfo

/**
 * Result of barcode scanning.
 *
 * @param barcodeData data about barcode itself
 * @param parsed true if information has been parsed, false otherwise
 * @param firstName first name
 * @param middleName middle name
 * @param lastName last name
 * @param fullName full name
 * @param additionalNameInformation additional name information
 * @param address address
 * @param placeOfBirth place of birth
 * @param nationality nationality
 * @param race race
 * @param religion religion
 * @param profession profession
 * @param maritalStatus marital status
 * @param residentialStatus residential status
 * @param employer employer
 * @param sex sex
 * @param dateOfBirth date of birth in string format
 * @param dateOfIssue date of issue in string format
 * @param dateOfExpiry date of expiry in string format
 * @param documentNumber document number
 * @param personalIdNumber personal ID number
 * @param documentAdditionalNumber document additional number
 * @param issuingAuthority issuing authority
 * @param addressDetailedInfo [AddressDetailedInfo] object, with fields being string instances
 * @param driverLicenseDetailedInfo [DriverLicenseDetailedInfo] instance,
 * with fields being string instances
 * @param extendedElements extended elements
 */
public class BarcodeResult(
    public val barcodeData: BarcodeData,
    public val parsed: Boolean,
    public val firstName: String,
    public val middleName: String,
    public val lastName: String,
    public val fullName: String,
    public val additionalNameInformation: String,
    public val address: String,
    public val placeOfBirth: String,
    public val nationality: String,
    public val race: String,
    public val religion: String,
    public val profession: String,
    public val maritalStatus: String,
    public val residentialStatus: String,
    public val employer: String,
    public val sex: String,
    public val dateOfBirth: DateResult<String>,
    public val dateOfIssue: DateResult<String>,
    public val dateOfExpiry: DateResult<String>,
    public val documentNumber: String,
    public val personalIdNumber: String,
    public val documentAdditionalNumber: String,
    public val issuingAuthority: String,
    public val addressDetailedInfo: AddressDetailedInfo,
    public val driverLicenseDetailedInfo: DriverLicenseDetailedInfo<String>,
    public val extendedElements: BarcodeElements
) {

    /**
     * Internal, so only this module can build a result from a native pointer.
     */
    internal companion object {
        /**
         * Arguments are positional and must follow the constructor's parameter order exactly. Most
         * of them are Strings, so swapping two would still compile and silently put a value in the
         * wrong field. Kotlin evaluates them left to right, so each native getter runs once, in
         * this order, and the pointer must stay valid until the whole call returns.
         */
        internal fun fromBarcodeResultPointer(pointer: Long): BarcodeResult = BarcodeResult(
            BarcodeData.fromBarcodeDataPointer(nativeGetBarcodeData(pointer)),
            nativeGetParsed(pointer),
            nativeGetFirstName(pointer),
            nativeGetMiddleName(pointer),
            nativeGetLastName(pointer),
            nativeGetFullName(pointer),
            nativeGetAdditionalNameInformation(pointer),
            nativeGetAddress(pointer),
            nativeGetPlaceOfBirth(pointer),
            nativeGetNationality(pointer),
            nativeGetRace(pointer),
            nativeGetReligion(pointer),
            nativeGetProfession(pointer),
            nativeGetMaritalStatus(pointer),
            nativeGetResidentialStatus(pointer),
            nativeGetEmployer(pointer),
            nativeGetSex(pointer),
            DateResult.fromSimpleStringDateResultPointer(nativeGetDateOfBirth(pointer)),
            DateResult.fromSimpleStringDateResultPointer(nativeGetDateOfIssue(pointer)),
            DateResult.fromSimpleStringDateResultPointer(nativeGetDateOfExpiry(pointer)),
            nativeGetDocumentNumber(pointer),
            nativeGetPersonalIdNumber(pointer),
            nativeGetDocumentAdditionalNumber(pointer),
            nativeGetIssuingAuthority(pointer),
            AddressDetailedInfo.fromAddressDetailedInfoPointer(
                nativeGetAddressDetailedInfo(pointer)
            ),
            DriverLicenseDetailedInfo.fromBarcodeDriverLicenseDetailedInfoPointer(
                nativeGetDriverLicenseDetailedInfo(pointer)
            ),
            BarcodeElements.fromBarcodeElementsPointer(nativeGetExtendedElements(pointer))
        )

        /**
         * Returns a handle to nested native data rather than an object, so it must go through
         * BarcodeData.fromBarcodeDataPointer before reaching the constructor.
         */
        private external fun nativeGetBarcodeData(pointer: Long): Long

        /**
         * These are external functions, so calling any of them before the native library that
         * implements them is loaded throws UnsatisfiedLinkError.
         */
        private external fun nativeGetParsed(pointer: Long): Boolean

        /**
         * The native side must not return null for any String getter, because every String
         * parameter of BarcodeResult is declared non-null.
         */
        private external fun nativeGetFirstName(pointer: Long): String

        private external fun nativeGetMiddleName(pointer: Long): String

        private external fun nativeGetLastName(pointer: Long): String

        private external fun nativeGetFullName(pointer: Long): String

        private external fun nativeGetAdditionalNameInformation(pointer: Long): String

        private external fun nativeGetAddress(pointer: Long): String

        private external fun nativeGetPlaceOfBirth(pointer: Long): String

        private external fun nativeGetNationality(pointer: Long): String

        private external fun nativeGetRace(pointer: Long): String

        private external fun nativeGetReligion(pointer: Long): String

        private external fun nativeGetProfession(pointer: Long): String

        private external fun nativeGetMaritalStatus(pointer: Long): String

        private external fun nativeGetResidentialStatus(pointer: Long): String

        private external fun nativeGetEmployer(pointer: Long): String

        private external fun nativeGetSex(pointer: Long): String

        /**
         * Each date getter returns a handle for DateResult.fromSimpleStringDateResultPointer,
         * which produces a DateResult<String>.
         */
        private external fun nativeGetDateOfBirth(pointer: Long): Long

        private external fun nativeGetDateOfIssue(pointer: Long): Long

        private external fun nativeGetDateOfExpiry(pointer: Long): Long

        private external fun nativeGetDocumentNumber(pointer: Long): String

        private external fun nativeGetPersonalIdNumber(pointer: Long): String

        private external fun nativeGetDocumentAdditionalNumber(pointer: Long): String

        private external fun nativeGetIssuingAuthority(pointer: Long): String

        /**
         * Returns a handle that is converted by
         * AddressDetailedInfo.fromAddressDetailedInfoPointer.
         */
        private external fun nativeGetAddressDetailedInfo(pointer: Long): Long

        /**
         * Returns a handle that is converted by the barcode-specific factory, which yields a
         * DriverLicenseDetailedInfo<String>.
         */
        private external fun nativeGetDriverLicenseDetailedInfo(pointer: Long): Long

        private external fun nativeGetExtendedElements(pointer: Long): Long
    }
}
