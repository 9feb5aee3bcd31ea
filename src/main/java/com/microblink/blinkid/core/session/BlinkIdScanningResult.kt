/*
 * Holds the fields read from one finished BlinkId scan and builds that object from a native result
 * handle. fromScanningResultPointer reads every field through a JNI getter keyed by the same Long
 * handle. It wraps each returned child handle with the matching result type's factory and turns
 * integer indices into RecognitionMode and ScanningSide entries. The side indices go into private
 * fields, set only by the internal secondary constructor. The image accessors later use those
 * sides as ordinals into subResults, so position i of subResults must hold the single-side result
 * for the ScanningSide with ordinal i.
 */
package com.microblink.blinkid.core.session

import com.microblink.blinkid.core.result.DataMatchResult
import com.microblink.blinkid.core.result.DateResult
import com.microblink.blinkid.core.result.DependentInfo
import com.microblink.blinkid.core.result.DriverLicenseDetailedInfo
import com.microblink.blinkid.core.result.RecognitionMode
import com.microblink.blinkid.core.result.ScanningSide
import com.microblink.blinkid.core.result.SingleSideScanningResult
import com.microblink.blinkid.core.result.StringResult
import com.microblink.blinkid.core.result.classinfo.DocumentClassInfo
import com.microblink.blinkid.core.result.image.CroppedImageResult
import com.microblink.blinkid.core.result.image.DetailedCroppedImageResult
import com.microblink.blinkid.core.result.image.InputImageResult

/**
 * Result of BlinkId scanning.
 */
data class BlinkIdScanningResult(
    /**
     * Recognition mode.
     */
    val mode: RecognitionMode,

    /**
     * Information about the document that was just scanned.
     */
    val documentClassInfo: DocumentClassInfo,

    /**
     * Result of data match.
     */
    val dataMatchResult: DataMatchResult?,


    /**
     * Returns first name of the document holder.
     */
    val firstName: StringResult?,

    /**
     * Returns last name of the document holder.
     */
    val lastName: StringResult?,

    /**
     * Returns full name of the document holder.
     */
    val fullName: StringResult?,

    /**
     * Returns additional name information.
     */
    val additionalNameInformation: StringResult?,

    /**
     * Returns localized name of document holder.
     */
    val localizedName: StringResult?,

    /**
     * Returns name of father of the document holder.
     */
    val fathersName: StringResult?,

    /**
     * Returns name of mother of the document holder.
     */
    val mothersName: StringResult?,

    /**
     * Returns maiden name of the document holder.
     */
    val maidenName: StringResult?,

    /**
     * Returns address of the document holder.
     */
    val address: StringResult?,

    /**
     * Returns additional address information.
     */
    val additionalAddressInformation: StringResult?,

    /**
     * Returns optional additional address information.
     */
    val additionalOptionalAddressInformation: StringResult?,

    /**
     * Returns place of birth of the document holder.
     */
    val placeOfBirth: StringResult?,

    /**
     * Returns document holder's nationality.
     */
    val nationality: StringResult?,

    /**
     * Returns document holder's race.
     */
    val race: StringResult?,

    /**
     * Returns document holder's religion.
     */
    val religion: StringResult?,

    /**
     * Returns profession of the document holder.
     */
    val profession: StringResult?,

    /**
     * The marital status on the document, if any.
     */
    val maritalStatus: StringResult?,

    /**
     * The residential status on the document, if any.
     */
    val residentialStatus: StringResult?,

    /**
     * The name of employer of the document holder.
     */
    val employer: StringResult?,

    /**
     * Returns sex of the document holder.
     */
    val sex: StringResult?,

    /**
     * Returns sponsor of the resident card holder.
     */
    val sponsor: StringResult?,

    /**
     * Blood type of the document holder.
     */
    val bloodType: StringResult?,

    /**
     * Returns document number of the document holder.
     */
    val documentNumber: StringResult?,

    /**
     * Returns personal ID number of the document holder.
     */
    val personalIdNumber: StringResult?,

    /**
     * Returns document additional number of the document.
     */
    val documentAdditionalNumber: StringResult?,

    /**
     * Returns optional document additional number of the document.
     */
    val documentOptionalAdditionalNumber: StringResult?,

    /**
     * Returns personal additional ID number.
     */
    val additionalPersonalIdNumber: StringResult?,

    /**
     * Returns the authority that issued the document.
     */
    val issuingAuthority: StringResult?,

    /**
     * The subtype of the document.
     */
    val documentSubtype: StringResult?,

    /**
     * Remarks on the document.
     */
    val remarks: StringResult?,

    /**
     * Returns the residence permit type.
     */
    val residencePermitType: StringResult?,

    /**
     * Returns the manufacturing year when the vehicle was made for vehicle registration document.
     */
    val manufacturingYear: StringResult?,

    /**
     * Returns the vehicle type from vehicle registration document.
     */
    val vehicleType: StringResult?,

    /**
     * Returns the vehicle owner from vehicle registration document.
     */
    val vehicleOwner: StringResult?,

    /**
     * Returns the eligibility category from vehicle registration document.
     */
    val eligibilityCategory: StringResult?,

    /**
     * Returns the specific document validity from vehicle registration document.
     */
    val specificDocumentValidity: StringResult?,

    /**
     * Returns the visa type. This designates the type of visa.
     */
    val visaType: StringResult?,

    /**
     * Returns date of birth of the document holder.
     */
    val dateOfBirth: DateResult<StringResult>?,

    /**
     * Returns date of issue of the document.
     */
    val dateOfIssue: DateResult<StringResult>?,

    /**
     * Returns date of expiry of the document.
     */
    val dateOfExpiry: DateResult<StringResult>?,

    /**
     * Indicates if the date of expiry is permanent (expires never).
     */
    val dateOfExpiryPermanent: Boolean?,

    /**
     * Returns date of entry of the document.
     */
    val dateOfEntry: DateResult<StringResult>?,

    /**
     * Returns country code.
     */
    val countryCode: StringResult?,

    /**
     * Returns certificate number.
     */
    val certificateNumber: StringResult?,

    /**
     * Returns National insurance number of the document holder.
     */
    val nationalInsuranceNumber: StringResult?,

    /**
     * Returns detailed information about the driver license.
     */
    val driverLicenseDetailedInfo: DriverLicenseDetailedInfo<StringResult>?,

    // VOTER ID

    /**
     * Returns locality code from the voter ID.
     */
    val localityCode: StringResult?,

    /**
     * Returns municipality code from the voter ID.
     */
    val municipalityCode: StringResult?,

    /**
     * Returns municipality of registration from the voter ID.
     */
    val municipalityOfRegistration: StringResult?,

    /**
     * Returns polling station code from the voter ID.
     */
    val pollingStationCode: StringResult?,

    /**
     * Returns registration center code from the voter ID.
     */
    val registrationCenterCode: StringResult?,

    /**
     * Returns section code from the voter ID.
     */
    val sectionCode: StringResult?,

    /**
     * Returns state code from the voter ID.
     */
    val stateCode: StringResult?,

    /**
     * Returns state name from the voter ID.
     */
    val stateName: StringResult?,

    /**
     * Returns information about dependents of the document holder.
     */
    val dependentsInfo: Array<DependentInfo>?,

    /**
     * Results from sub-scannings.
     */
    val subResults: List<SingleSideScanningResult>,
) {
    // Holds the conversion helpers and JNI bindings used to build an instance from a native
    // handle; nothing here keeps state between calls.
    companion object {
        /**
         * Converts each native dependent handle in array order, so the output has the same length
         * and order as the input; an empty LongArray yields an empty Array, not null.
         */
        private fun toDependentInfoArray(pointers: LongArray): Array<DependentInfo> {
            // map produces a List, which toTypedArray then copies into the Array type that the
            // dependentsInfo property expects.
            return pointers.map {
                DependentInfo.fromDependentInfoPointer(it)
            }.toTypedArray()
        }

        /**
         * Turns a single side index from native code into a ScanningSide, treating -1 as "no side
         * recorded" so the matching image accessor later returns null.
         */
        private fun toScanningSide(index: Int): ScanningSide? {
            // Only -1 is treated as absent; any other value is used directly as an ordinal, so it
            // must lie in 0 until ScanningSide.entries.size or the lookup throws
            // IndexOutOfBoundsException.
            return if (index != -1) {
                // entries lists constants in declaration order, so index 1 yields the second
                // declared ScanningSide constant.
                ScanningSide.entries[index]
            } else null
        }

        /**
         * Turns a list of side indices into ScanningSide values; a null input gives null, and an
         * empty IntArray gives an empty Array.
         */
        private fun toScanningSides(indices: IntArray?): Array<ScanningSide>? {
            // No sentinel is checked here, unlike in toScanningSide: every element is used as an
            // ordinal and must be a valid index into ScanningSide.entries.
            return indices?.map {
                ScanningSide.entries[it]
            }?.toTypedArray()
        }

        /**
         * Builds the whole result from one native scanning-result handle, so the handle must stay
         * valid for the full call because every getter below reads from it. Child handles returned
         * by the getters are handed straight to the factories of DocumentClassInfo,
         * DataMatchResult, StringResult, DateResult and DriverLicenseDetailedInfo, and any
         * null-handling of those handles is left to those factories.
         */
        internal fun fromScanningResultPointer(pointer: Long): BlinkIdScanningResult {
            // Keeps null distinct from empty: a null LongArray from native code leaves
            // dependentsInfo null, while an empty one produces an empty Array.
            val dependentsInfoPointers = nativeGetDependentsInfo(pointer)
            val dependentsInfo = if (dependentsInfoPointers != null) {
                toDependentInfoArray(dependentsInfoPointers)
            } else null

            // Uses a one-element IntArray as an out-parameter, because the native call returns
            // presence as its Boolean result and writes the value into slot 0.
            val dateOfExpiryPermanentArray = IntArray(1)
            // When this returns false, dateOfExpiryPermanent becomes null and slot 0 is ignored.
            // When it returns true, only a written 1 maps to true; for example, 0 or 2 in slot 0
            // both map to false.
            val dateOfExpiryPermanentExists = nativeGetDateOfExpiryPermanent(
                pointer,
                dateOfExpiryPermanentArray
            )
            // The native side returns a non-null LongArray here, and its order is kept as is. That
            // order matters because the image accessors index subResults by ScanningSide ordinal.
            val subResultsPointers = nativeGetSubResults(pointer)
            // Each handle is wrapped in sequence, so an empty array gives an empty subResults
            // list, and every image accessor that then finds a recorded side would index past the
            // end.
            val subResults = subResultsPointers.map {
                SingleSideScanningResult.fromSingleSideScanningResultPointer(it)
            }

            // The named arguments include the scanning-side parameters, which only the internal
            // secondary constructor declares, so this call resolves to that constructor and the
            // private side fields get filled. The RecognitionMode index is used directly as an
            // ordinal and must be in range. Arguments are evaluated in the order written, so the
            // native getters run top to bottom after the dependents, expiry flag and sub-results
            // have already been read above.
            return BlinkIdScanningResult(
                mode = RecognitionMode.entries[nativeGetRecognitionMode(pointer)],
                documentClassInfo = DocumentClassInfo.fromDocumentClassInfoPointer(
                    nativeGetDocumentClassInfo(pointer)
                ),
                dataMatchResult = DataMatchResult.fromDataMatchResultPointer(
                    nativeGetDataMatchResult(pointer)
                ),
                firstName = StringResult.fromStringResultPointer(
                    nativeGetFirstName(pointer)
                ),
                lastName = StringResult.fromStringResultPointer(
                    nativeGetLastName(pointer)
                ),
                fullName = StringResult.fromStringResultPointer(
                    nativeGetFullName(pointer)
                ),
                additionalNameInformation = StringResult.fromStringResultPointer(
                    nativeGetAdditionalNameInformation(pointer)
                ),
                localizedName = StringResult.fromStringResultPointer(
                    nativeGetLocalizedName(pointer)
                ),
                fathersName = StringResult.fromStringResultPointer(
                    nativeGetFathersName(pointer)
                ),
                mothersName = StringResult.fromStringResultPointer(
                    nativeGetMothersName(pointer)
                ),
                maidenName = StringResult.fromStringResultPointer(
                    nativeGetMaidenName(pointer)
                ),
                address = StringResult.fromStringResultPointer(
                    nativeGetAddress(pointer)
                ),
                additionalAddressInformation = StringResult.fromStringResultPointer(
                    nativeGetAdditionalAddressInformation(pointer)
                ),
                additionalOptionalAddressInformation = StringResult.fromStringResultPointer(
                    nativeGetAdditionalOptionalAddressInformation(pointer)
                ),
                placeOfBirth = StringResult.fromStringResultPointer(
                    nativeGetPlaceOfBirth(pointer)
                ),
                nationality = StringResult.fromStringResultPointer(
                    nativeGetNationality(pointer)
                ),
                race = StringResult.fromStringResultPointer(
                    nativeGetRace(pointer)
                ),
                religion = StringResult.fromStringResultPointer(
                    nativeGetReligion(pointer)
                ),
                profession = StringResult.fromStringResultPointer(
                    nativeGetProfession(pointer)
                ),
                maritalStatus = StringResult.fromStringResultPointer(
                    nativeGetMaritalStatus(pointer)
                ),
                residentialStatus = StringResult.fromStringResultPointer(
                    nativeGetResidentialStatus(pointer)
                ),
                employer = StringResult.fromStringResultPointer(
                    nativeGetEmployer(pointer)
                ),
                sex = StringResult.fromStringResultPointer(
                    nativeGetSex(pointer)
                ),
                sponsor = StringResult.fromStringResultPointer(
                    nativeGetSponsor(pointer)
                ),
                bloodType = StringResult.fromStringResultPointer(
                    nativeGetBloodType(pointer)
                ),
                documentNumber = StringResult.fromStringResultPointer(
                    nativeGetDocumentNumber(pointer)
                ),
                personalIdNumber = StringResult.fromStringResultPointer(
                    nativeGetPersonalIdNumber(pointer)
                ),
                documentAdditionalNumber = StringResult.fromStringResultPointer(
                    nativeGetDocumentAdditionalNumber(pointer)
                ),
                documentOptionalAdditionalNumber = StringResult.fromStringResultPointer(
                    nativeGetDocumentOptionalAdditionalNumber(pointer)
                ),
                additionalPersonalIdNumber = StringResult.fromStringResultPointer(
                    nativeGetAdditionalPersonalIdNumber(pointer)
                ),
                issuingAuthority = StringResult.fromStringResultPointer(
                    nativeGetIssuingAuthority(pointer)
                ),
                documentSubtype = StringResult.fromStringResultPointer(
                    nativeGetDocumentSubtype(pointer)
                ),
                remarks = StringResult.fromStringResultPointer(
                    nativeGetRemarks(pointer)
                ),
                residencePermitType = StringResult.fromStringResultPointer(
                    nativeGetResidencePermitType(pointer)
                ),
                manufacturingYear = StringResult.fromStringResultPointer(
                    nativeGetManufacturingYear(pointer)
                ),
                vehicleType = StringResult.fromStringResultPointer(
                    nativeGetVehicleType(pointer)
                ),
                vehicleOwner = StringResult.fromStringResultPointer(
                    nativeGetVehicleOwner(pointer)
                ),
                eligibilityCategory = StringResult.fromStringResultPointer(
                    nativeGetEligibilityCategory(pointer)
                ),
                specificDocumentValidity = StringResult.fromStringResultPointer(
                    nativeGetSpecificDocumentValidity(pointer)
                ),
                visaType = StringResult.fromStringResultPointer(
                    nativeGetVisaType(pointer)
                ),
                dateOfBirth = DateResult.fromDateResultPointer(
                    nativeGetDateOfBirth(pointer)
                ),
                dateOfIssue = DateResult.fromDateResultPointer(
                    nativeGetDateOfIssue(pointer)
                ),
                dateOfExpiry = DateResult.fromDateResultPointer(
                    nativeGetDateOfExpiry(pointer)
                ),
                dateOfExpiryPermanent = if (dateOfExpiryPermanentExists) dateOfExpiryPermanentArray[0] == 1 else null,
                dateOfEntry = DateResult.fromDateResultPointer(
                    nativeGetDateOfEntry(pointer)
                ),
                countryCode = StringResult.fromStringResultPointer(
                    nativeGetCountryCode(pointer)
                ),
                certificateNumber = StringResult.fromStringResultPointer(
                    nativeGetCertificateNumber(pointer)
                ),
                nationalInsuranceNumber = StringResult.fromStringResultPointer(
                    nativeGetNationalInsuranceNumber(pointer)
                ),
                driverLicenseDetailedInfo = DriverLicenseDetailedInfo.fromDriverLicenseDetailedInfoPointer(
                    nativeGetDriverLicenseDetailedInfo(pointer)
                ),
                localityCode = StringResult.fromStringResultPointer(
                    nativeGetLocalityCode(pointer)
                ),
                municipalityCode = StringResult.fromStringResultPointer(
                    nativeGetMunicipalityCode(pointer)
                ),
                municipalityOfRegistration = StringResult.fromStringResultPointer(
                    nativeGetMunicipalityOfRegistration(pointer)
                ),
                pollingStationCode = StringResult.fromStringResultPointer(
                    nativeGetPollingStationCode(pointer)
                ),
                registrationCenterCode = StringResult.fromStringResultPointer(
                    nativeGetRegistrationCenterCode(pointer)
                ),
                sectionCode = StringResult.fromStringResultPointer(
                    nativeGetSectionCode(pointer)
                ),
                stateCode = StringResult.fromStringResultPointer(
                    nativeGetStateCode(pointer)
                ),
                stateName = StringResult.fromStringResultPointer(
                    nativeGetStateName(pointer)
                ),
                dependentsInfo = dependentsInfo,

                inputImagesScanningSide = toScanningSides(nativeGetInputImagesScanningSide(pointer)),
                barcodeInputImageScanningSide = toScanningSide(nativeGetBarcodeInputImageScanningSide(pointer)),
                documentImagesScanningSide = toScanningSides(nativeGetDocumentImagesScanningSide(pointer)),
                faceImageScanningSide = toScanningSide(nativeGetFaceImageScanningSide(pointer)),
                signatureImageScanningSide = toScanningSide(nativeGetSignatureImageScanningSide(pointer)),

                subResults = subResults
            )
        }


        /**
         * JNI binding implemented in the native library; the library must be loaded before the
         * first call, or the JVM throws UnsatisfiedLinkError. Like most getters here that return
         * Long, it yields a child handle that is passed to a result factory.
         */
        private external fun nativeGetAdditionalAddressInformation(pointer: Long): Long

        private external fun nativeGetAdditionalNameInformation(pointer: Long): Long

        private external fun nativeGetAdditionalOptionalAddressInformation(pointer: Long): Long

        private external fun nativeGetAdditionalPersonalIdNumber(pointer: Long): Long

        private external fun nativeGetAddress(pointer: Long): Long

        /**
         * Returns an int that toScanningSide reads as a ScanningSide ordinal, with -1 meaning the
         * barcode input image has no recorded side.
         */
        private external fun nativeGetBarcodeInputImageScanningSide(pointer: Long): Int

        private external fun nativeGetBloodType(pointer: Long): Long

        private external fun nativeGetCertificateNumber(pointer: Long): Long

        private external fun nativeGetCountryCode(pointer: Long): Long

        /**
         * The returned handle goes to DataMatchResult.fromDataMatchResultPointer, which produces
         * the nullable dataMatchResult.
         */
        private external fun nativeGetDataMatchResult(pointer: Long): Long

        private external fun nativeGetDateOfBirth(pointer: Long): Long

        private external fun nativeGetDateOfEntry(pointer: Long): Long

        private external fun nativeGetDateOfExpiry(pointer: Long): Long

        /**
         * Returns whether the permanent-expiry flag is present and writes its value into
         * resultOut[0]; the caller passes a one-element array for this.
         */
        private external fun nativeGetDateOfExpiryPermanent(pointer: Long, resultOut: IntArray): Boolean

        private external fun nativeGetDateOfIssue(pointer: Long): Long

        /**
         * A nullable LongArray of dependent handles, where null means no dependents list, as
         * opposed to an empty list.
         */
        private external fun nativeGetDependentsInfo(pointer: Long): LongArray?

        private external fun nativeGetDocumentAdditionalNumber(pointer: Long): Long

        /**
         * The returned handle is wrapped into the non-null documentClassInfo, so this field is
         * always built, unlike the nullable ones.
         */
        private external fun nativeGetDocumentClassInfo(pointer: Long): Long

        /**
         * Returns document-image side ordinals with no sentinel value, or null when none are
         * recorded; null later makes documentImage return null for every side.
         */
        private external fun nativeGetDocumentImagesScanningSide(pointer: Long): IntArray?

        private external fun nativeGetDocumentNumber(pointer: Long): Long

        private external fun nativeGetDocumentOptionalAdditionalNumber(pointer: Long): Long

        private external fun nativeGetDocumentSubtype(pointer: Long): Long

        /**
         * The returned handle is wrapped by
         * DriverLicenseDetailedInfo.fromDriverLicenseDetailedInfoPointer into the generic
         * StringResult form.
         */
        private external fun nativeGetDriverLicenseDetailedInfo(pointer: Long): Long

        private external fun nativeGetEligibilityCategory(pointer: Long): Long

        private external fun nativeGetEmployer(pointer: Long): Long

        /**
         * Same int convention as the barcode side: -1 means no face image side, any other value is
         * an ordinal.
         */
        private external fun nativeGetFaceImageScanningSide(pointer: Long): Int

        private external fun nativeGetFathersName(pointer: Long): Long

        private external fun nativeGetFirstName(pointer: Long): Long

        private external fun nativeGetFullName(pointer: Long): Long

        /**
         * Returns input-image side ordinals, or null; every element must be a valid ScanningSide
         * ordinal because toScanningSides checks for no sentinel.
         */
        private external fun nativeGetInputImagesScanningSide(pointer: Long): IntArray?

        private external fun nativeGetIssuingAuthority(pointer: Long): Long

        private external fun nativeGetLastName(pointer: Long): Long

        private external fun nativeGetLocalityCode(pointer: Long): Long

        private external fun nativeGetLocalizedName(pointer: Long): Long

        private external fun nativeGetMaidenName(pointer: Long): Long

        private external fun nativeGetManufacturingYear(pointer: Long): Long

        private external fun nativeGetMaritalStatus(pointer: Long): Long

        private external fun nativeGetMothersName(pointer: Long): Long

        private external fun nativeGetMunicipalityCode(pointer: Long): Long

        private external fun nativeGetMunicipalityOfRegistration(pointer: Long): Long

        private external fun nativeGetNationalInsuranceNumber(pointer: Long): Long

        private external fun nativeGetNationality(pointer: Long): Long

        private external fun nativeGetPersonalIdNumber(pointer: Long): Long

        private external fun nativeGetPlaceOfBirth(pointer: Long): Long

        private external fun nativeGetPollingStationCode(pointer: Long): Long

        private external fun nativeGetProfession(pointer: Long): Long

        private external fun nativeGetRace(pointer: Long): Long

        /**
         * Returns an ordinal into RecognitionMode.entries, used without a range or sentinel check.
         */
        private external fun nativeGetRecognitionMode(pointer: Long): Int

        private external fun nativeGetRegistrationCenterCode(pointer: Long): Long

        private external fun nativeGetReligion(pointer: Long): Long

        private external fun nativeGetRemarks(pointer: Long): Long

        private external fun nativeGetResidencePermitType(pointer: Long): Long

        private external fun nativeGetResidentialStatus(pointer: Long): Long

        private external fun nativeGetSectionCode(pointer: Long): Long

        private external fun nativeGetSex(pointer: Long): Long

        /**
         * Same convention as the face side: -1 means no signature image side.
         */
        private external fun nativeGetSignatureImageScanningSide(pointer: Long): Int

        private external fun nativeGetSpecificDocumentValidity(pointer: Long): Long

        private external fun nativeGetSponsor(pointer: Long): Long

        private external fun nativeGetStateCode(pointer: Long): Long

        private external fun nativeGetStateName(pointer: Long): Long

        /**
         * Declared non-null, unlike the dependents getter, so subResults is always a list,
         * possibly an empty one.
         */
        private external fun nativeGetSubResults(pointer: Long): LongArray

        private external fun nativeGetVehicleOwner(pointer: Long): Long

        private external fun nativeGetVehicleType(pointer: Long): Long

        private external fun nativeGetVisaType(pointer: Long): Long
    }

    // These side fields sit outside the primary constructor, so the data-class equals, hashCode,
    // toString, copy and componentN functions ignore them. Two results that differ only in sides
    // compare equal, and copy() leaves all five at null, which makes every image accessor return
    // null.
    private var inputImagesScanningSide: Array<ScanningSide>? = null
    // Null means no barcode input image side was recorded; otherwise its ordinal picks the
    // sub-result that holds the barcode input image.
    private var barcodeInputImageScanningSide: ScanningSide? = null
    // Lists the sides that have a cropped document image; documentImage uses it only as a
    // membership set before indexing subResults.
    private var documentImagesScanningSide: Array<ScanningSide>? = null
    private var faceImageScanningSide: ScanningSide? = null
    private var signatureImageScanningSide: ScanningSide? = null

    /**
     * Also records the scanning sides from which the images are taken.
     */
    internal constructor(
        mode: RecognitionMode,
        documentClassInfo: DocumentClassInfo,
        dataMatchResult: DataMatchResult?,
        firstName: StringResult?,
        lastName: StringResult?,
        fullName: StringResult?,
        additionalNameInformation: StringResult?,
        localizedName: StringResult?,
        fathersName: StringResult?,
        mothersName: StringResult?,
        maidenName: StringResult?,
        address: StringResult?,
        additionalAddressInformation: StringResult?,
        additionalOptionalAddressInformation: StringResult?,
        placeOfBirth: StringResult?,
        nationality: StringResult?,
        race: StringResult?,
        religion: StringResult?,
        profession: StringResult?,
        maritalStatus: StringResult?,
        residentialStatus: StringResult?,
        employer: StringResult?,
        sex: StringResult?,
        sponsor: StringResult?,
        bloodType: StringResult?,
        documentNumber: StringResult?,
        personalIdNumber: StringResult?,
        documentAdditionalNumber: StringResult?,
        documentOptionalAdditionalNumber: StringResult?,
        additionalPersonalIdNumber: StringResult?,
        issuingAuthority: StringResult?,
        documentSubtype: StringResult?,
        remarks: StringResult?,
        residencePermitType: StringResult?,
        manufacturingYear: StringResult?,
        vehicleType: StringResult?,
        vehicleOwner: StringResult?,
        eligibilityCategory: StringResult?,
        specificDocumentValidity: StringResult?,
        visaType: StringResult?,
        dateOfBirth: DateResult<StringResult>?,
        dateOfIssue: DateResult<StringResult>?,
        dateOfExpiry: DateResult<StringResult>?,
        dateOfExpiryPermanent: Boolean?,
        dateOfEntry: DateResult<StringResult>?,
        countryCode: StringResult?,
        certificateNumber: StringResult?,
        nationalInsuranceNumber: StringResult?,
        driverLicenseDetailedInfo: DriverLicenseDetailedInfo<StringResult>?,
        localityCode: StringResult?,
        municipalityCode: StringResult?,
        municipalityOfRegistration: StringResult?,
        pollingStationCode: StringResult?,
        registrationCenterCode: StringResult?,
        sectionCode: StringResult?,
        stateCode: StringResult?,
        stateName: StringResult?,
        dependentsInfo: Array<DependentInfo>?,
        inputImagesScanningSide: Array<ScanningSide>?,
        barcodeInputImageScanningSide: ScanningSide?,
        documentImagesScanningSide: Array<ScanningSide>?,
        faceImageScanningSide: ScanningSide?,
        signatureImageScanningSide: ScanningSide?,
        subResults: List<SingleSideScanningResult>,
    ) : this(
        mode,
        documentClassInfo,
        dataMatchResult,
        firstName,
        lastName,
        fullName,
        additionalNameInformation,
        localizedName,
        fathersName,
        mothersName,
        maidenName,
        address,
        additionalAddressInformation,
        additionalOptionalAddressInformation,
        placeOfBirth,
        nationality,
        race,
        religion,
        profession,
        maritalStatus,
        residentialStatus,
        employer,
        sex,
        sponsor,
        bloodType,
        documentNumber,
        personalIdNumber,
        documentAdditionalNumber,
        documentOptionalAdditionalNumber,
        additionalPersonalIdNumber,
        issuingAuthority,
        documentSubtype,
        remarks,
        residencePermitType,
        manufacturingYear,
        vehicleType,
        vehicleOwner,
        eligibilityCategory,
        specificDocumentValidity,
        visaType,
        dateOfBirth,
        dateOfIssue,
        dateOfExpiry,
        dateOfExpiryPermanent,
        dateOfEntry,
        countryCode,
        certificateNumber,
        nationalInsuranceNumber,
        driverLicenseDetailedInfo,
        localityCode,
        municipalityCode,
        municipalityOfRegistration,
        pollingStationCode,
        registrationCenterCode,
        sectionCode,
        stateCode,
        stateName,
        dependentsInfo,
        subResults
    ) {
        // Property initializers run as part of the delegated primary constructor call, before this
        // body, so these assignments are not overwritten by the "= null" defaults above.
        this.inputImagesScanningSide = inputImagesScanningSide
        this.barcodeInputImageScanningSide = barcodeInputImageScanningSide
        this.documentImagesScanningSide = documentImagesScanningSide
        this.faceImageScanningSide = faceImageScanningSide
        this.signatureImageScanningSide = signatureImageScanningSide
    }

    /**
     * Barcode input image.
     */
    fun barcodeInputImage(): InputImageResult? {
        // Returns null straight away when no barcode side was recorded, without touching
        // subResults.
        val barcodeSide = barcodeInputImageScanningSide ?: return null
        // Uses the side's ordinal as the list index, so a side with ordinal 1 reads subResults[1].
        // If subResults has fewer than ordinal + 1 entries, this throws IndexOutOfBoundsException.
        return this.subResults[barcodeSide.ordinal].barcodeInputImage
    }

    /**
     * Document image for [scanningSide].
     */
    fun documentImage(scanningSide: ScanningSide): CroppedImageResult? {
        // A null side array, which comes from a null native array or from copy(), makes this
        // return null for every requested side.
        val documentSides = documentImagesScanningSide ?: return null
        // find returns an element equal to scanningSide, so a non-null side is the requested side
        // itself; the array only confirms that this side has a document image.
        val side = documentSides.find { it == scanningSide }
        if (side != null) {
            // Indexes by the requested side's ordinal; for example, a request for the side with
            // ordinal 0, when that side is listed, reads subResults[0].documentImage.
            return this.subResults[side.ordinal].documentImage
        }
        // Reached when the requested side is not listed, even if a sub-result exists at that
        // ordinal; for example, if only ordinal 0 is listed, a request for ordinal 1 returns null
        // here.
        return null
    }

    /**
     * Face image.
     */
    fun faceImage(): DetailedCroppedImageResult? {
        // No recorded face side gives null without indexing subResults.
        val faceSide = faceImageScanningSide ?: return null
        // Reads the face image from the sub-result at the face side's ordinal, which relies on the
        // same ordinal-to-position rule as the barcode image.
        return this.subResults[faceSide.ordinal].faceImage
    }

    /**
     * Input image for [scanningSide].
     */
    fun inputImage(scanningSide: ScanningSide): InputImageResult? {
        // A null input-side array makes this return null for any requested side.
        val inputSides = inputImagesScanningSide ?: return null
        // Works as a membership check, as in documentImage: find yields either scanningSide itself
        // or null.
        val side = inputSides.find { it == scanningSide }
        if (side != null) {
            // Reads the full input image of the requested side's sub-result, found at the position
            // equal to that side's ordinal.
            return this.subResults[side.ordinal].inputImage
        }
        // A side that was not listed gives null, whatever subResults holds at that ordinal.
        return null
    }

    /**
     * Signature image.
     */
    fun signatureImage(): DetailedCroppedImageResult? {
        // Returns null when no signature side was recorded, including after copy().
        val signatureSide = signatureImageScanningSide ?: return null
        // Indexes subResults by the signature side's ordinal, so that sub-result must exist or the
        // call throws IndexOutOfBoundsException.
        return this.subResults[signatureSide.ordinal].signatureImage
    }
}
