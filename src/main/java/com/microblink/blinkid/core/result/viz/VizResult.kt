/*
 * Builds an immutable Kotlin value for one document result whose data lives on the native side and
 * is reached through a Long handle. fromVizResultPointer passes that same handle to one private
 * external getter per field. Each returned Long goes to the matching converter on StringResult,
 * DateResult or DriverLicenseDetailedInfo, and each element of the returned dependents array goes
 * to DependentInfo. The expiry-permanent flag is the one field that comes back from the native
 * side as a plain Boolean and is stored unchanged. No state is shared between calls, and the
 * handle is only read while the value is being built; no field of the result keeps it.
 */
package com.microblink.blinkid.core.result.viz

import com.microblink.blinkid.core.result.DateResult
import com.microblink.blinkid.core.result.DependentInfo
import com.microblink.blinkid.core.result.DriverLicenseDetailedInfo
import com.microblink.blinkid.core.result.StringResult

/**
 * Being a data class, it gets generated equals, hashCode, copy and componentN. For dependentsInfo
 * these compare the Array by reference, not by content. So two results whose dependents hold equal
 * elements in different array instances are not equal, and copy shares the same array instance.
 * dateOfExpiryPermanent is the only parameter that is neither nullable nor without a default.
 * Because it sits in the middle of the list, a positional constructor call still has to supply it
 * to reach dateOfEntry and the later fields, while a call with named arguments may leave it out
 * and get false.
 */
data class VizResult(
    val firstName: StringResult?,
    val lastName: StringResult?,
    val fullName: StringResult?,
    val additionalNameInformation: StringResult?,
    val localizedName: StringResult?,
    val fathersName: StringResult?,
    val mothersName: StringResult?,
    val maidenName: StringResult?,
    val address: StringResult?,
    val additionalAddressInformation: StringResult?,
    val additionalOptionalAddressInformation: StringResult?,
    val placeOfBirth: StringResult?,
    val nationality: StringResult?,
    val race: StringResult?,
    val religion: StringResult?,
    val profession: StringResult?,
    val maritalStatus: StringResult?,
    val residentialStatus: StringResult?,
    val employer: StringResult?,
    val sex: StringResult?,
    val sponsor: StringResult?,
    val bloodType: StringResult?,
    val dateOfBirth: DateResult<StringResult>?,
    val dateOfIssue: DateResult<StringResult>?,
    val dateOfExpiry: DateResult<StringResult>?,
    val dateOfExpiryPermanent: Boolean = false,
    val dateOfEntry: DateResult<StringResult>?,
    val documentNumber: StringResult?,
    val personalIdNumber: StringResult?,
    val documentAdditionalNumber: StringResult?,
    val documentOptionalAdditionalNumber: StringResult?,
    val additionalPersonalIdNumber: StringResult?,
    val issuingAuthority: StringResult?,
    val visaType: StringResult?,
    val driverLicenseDetailedInfo: DriverLicenseDetailedInfo<StringResult>?,
    val documentSubtype: StringResult?,
    val remarks: StringResult?,
    val residencePermitType: StringResult?,
    val manufacturingYear: StringResult?,
    val vehicleType: StringResult?,
    val vehicleOwner: StringResult?,
    val eligibilityCategory: StringResult?,
    val specificDocumentValidity: StringResult?,
    val countryCode: StringResult?,
    val certificateNumber: StringResult?,
    val nationalInsuranceNumber: StringResult?,
    val localityCode: StringResult?,
    val municipalityCode: StringResult?,
    val municipalityOfRegistration: StringResult?,
    val pollingStationCode: StringResult?,
    val registrationCenterCode: StringResult?,
    val sectionCode: StringResult?,
    val stateCode: StringResult?,
    val stateName: StringResult?,
    val dependentsInfo: Array<DependentInfo>?
) {
    // The companion holds the factory and the JNI bindings, so none of them needs an instance. The
    // external functions are resolved at run time against the loaded native library. If that
    // library is not loaded when the first of them runs, the JVM throws UnsatisfiedLinkError, and
    // no VizResult is built.
    companion object {
        /** @exclude */
        internal fun fromVizResultPointer(pointer: Long): VizResult {
            // dependents are read from the native result before any other field
            val dependentsInfo = nativeGetDependentsInfo(pointer)?.map {
                // This runs once per handle, in array order, so dependentsInfo keeps the native
                // order of the entries. An empty LongArray yields an empty Array rather than null.
                // A null LongArray skips both map and toTypedArray through the safe calls, and the
                // field ends up null.
                DependentInfo.fromDependentInfoPointer(it)
            }?.toTypedArray()
            // Kotlin evaluates arguments in the order they are written at the call site, so the
            // native getters run in exactly this sequence, after the dependents read above. The
            // pointer must therefore stay valid until the last getter returns. No returned handle
            // is checked here. Each one goes straight to its converter, so how a field the
            // document lacks becomes a value or null is decided inside StringResult, DateResult
            // and DriverLicenseDetailedInfo, not in this method. Adding a field means adding a
            // constructor parameter, an external getter and an argument here.
            return VizResult(
                firstName = StringResult.fromStringResultPointer(nativeGetFirstName(pointer)),
                lastName = StringResult.fromStringResultPointer(nativeGetLastName(pointer)),
                fullName = StringResult.fromStringResultPointer(nativeGetFullName(pointer)),
                additionalNameInformation = StringResult.fromStringResultPointer(
                    nativeGetAdditionalNameInformation(pointer)
                ),
                localizedName = StringResult.fromStringResultPointer(nativeGetLocalizedName(pointer)),
                fathersName = StringResult.fromStringResultPointer(nativeGetFathersName(pointer)),
                mothersName = StringResult.fromStringResultPointer(nativeGetMothersName(pointer)),
                maidenName = StringResult.fromStringResultPointer(nativeGetMaidenName(pointer)),
                address = StringResult.fromStringResultPointer(nativeGetAddress(pointer)),
                additionalAddressInformation = StringResult.fromStringResultPointer(
                    nativeGetAdditionalAddressInformation(pointer)
                ),
                additionalOptionalAddressInformation = StringResult.fromStringResultPointer(
                    nativeGetAdditionalOptionalAddressInformation(pointer)
                ),
                placeOfBirth = StringResult.fromStringResultPointer(nativeGetPlaceOfBirth(pointer)),
                nationality = StringResult.fromStringResultPointer(nativeGetNationality(pointer)),
                race = StringResult.fromStringResultPointer(nativeGetRace(pointer)),
                religion = StringResult.fromStringResultPointer(nativeGetReligion(pointer)),
                profession = StringResult.fromStringResultPointer(nativeGetProfession(pointer)),
                maritalStatus = StringResult.fromStringResultPointer(nativeGetMaritalStatus(pointer)),
                residentialStatus = StringResult.fromStringResultPointer(
                    nativeGetResidentialStatus(
                        pointer
                    )
                ),
                employer = StringResult.fromStringResultPointer(nativeGetEmployer(pointer)),
                sex = StringResult.fromStringResultPointer(nativeGetSex(pointer)),
                sponsor = StringResult.fromStringResultPointer(nativeGetSponsor(pointer)),
                bloodType = StringResult.fromStringResultPointer(nativeGetBloodType(pointer)),
                dateOfBirth = DateResult.fromDateResultPointer(nativeGetDateOfBirth(pointer)),
                dateOfIssue = DateResult.fromDateResultPointer(nativeGetDateOfIssue(pointer)),
                dateOfExpiry = DateResult.fromDateResultPointer(nativeGetDateOfExpiry(pointer)),
                dateOfExpiryPermanent = nativeGetDateOfExpiryPermanent(pointer),
                dateOfEntry = DateResult.fromDateResultPointer(nativeGetDateOfEntry(pointer)),
                documentNumber = StringResult.fromStringResultPointer(nativeGetDocumentNumber(pointer)),
                personalIdNumber = StringResult.fromStringResultPointer(
                    nativeGetPersonalIdNumber(
                        pointer
                    )
                ),
                documentAdditionalNumber = StringResult.fromStringResultPointer(
                    nativeGetDocumentAdditionalNumber(
                        pointer
                    )
                ),
                documentOptionalAdditionalNumber = StringResult.fromStringResultPointer(
                    nativeGetDocumentOptionalAdditionalNumber(
                        pointer
                    )
                ),
                additionalPersonalIdNumber =
                    StringResult.fromStringResultPointer(
                        nativeGetAdditionalPersonalIdNumber(
                            pointer
                        )
                    ),
                issuingAuthority = StringResult.fromStringResultPointer(
                    nativeGetIssuingAuthority(
                        pointer
                    )
                ),
                visaType = StringResult.fromStringResultPointer(nativeGetVisaType(pointer)),
                driverLicenseDetailedInfo = DriverLicenseDetailedInfo.fromDriverLicenseDetailedInfoPointer(
                    nativeGetDriverLicenseDetailedInfo(pointer)
                ),
                documentSubtype = StringResult.fromStringResultPointer(
                    nativeGetDocumentSubtype(
                        pointer
                    )
                ),
                remarks = StringResult.fromStringResultPointer(nativeGetRemarks(pointer)),
                residencePermitType = StringResult.fromStringResultPointer(
                    nativeGetResidencePermitType(
                        pointer
                    )
                ),
                manufacturingYear = StringResult.fromStringResultPointer(
                    nativeGetManufacturingYear(
                        pointer
                    )
                ),
                vehicleType = StringResult.fromStringResultPointer(nativeGetVehicleType(pointer)),
                vehicleOwner = StringResult.fromStringResultPointer(
                    nativeGetVehicleOwner(
                        pointer
                    )
                ),
                eligibilityCategory = StringResult.fromStringResultPointer(
                    nativeGetEligibilityCategory(
                        pointer
                    )
                ),
                specificDocumentValidity = StringResult.fromStringResultPointer(
                    nativeGetSpecificDocumentValidity(pointer)
                ),
                countryCode = StringResult.fromStringResultPointer(
                    nativeGetCountryCode(
                        pointer
                    )
                ),
                certificateNumber = StringResult.fromStringResultPointer(
                    nativeGetCertificateNumber(pointer)
                ),
                nationalInsuranceNumber = StringResult.fromStringResultPointer(
                    nativeGetNationalInsuranceNumber(pointer)
                ),
                localityCode = StringResult.fromStringResultPointer(
                    nativeGetLocalityCode(
                        pointer
                    )
                ),
                municipalityCode = StringResult.fromStringResultPointer(
                    nativeGetMunicipalityCode(
                        pointer
                    )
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
                sectionCode = StringResult.fromStringResultPointer(nativeGetSectionCode(pointer)),
                stateCode = StringResult.fromStringResultPointer(nativeGetStateCode(pointer)),
                stateName =StringResult.fromStringResultPointer(nativeGetStateName(pointer)),
                dependentsInfo =  dependentsInfo
            )
        }

        // getters
        private external fun nativeGetFirstName(pointer: Long): Long
        /**
         * Each of these Long-returning getters takes the whole-result handle and returns a handle
         * to one sub-result. The plain-text ones are all consumed by
         * StringResult.fromStringResultPointer. A new getter must keep this signature, or the JNI
         * binding on the native side will not match.
         */
        private external fun nativeGetLastName(pointer: Long): Long
        private external fun nativeGetFullName(pointer: Long): Long
        private external fun nativeGetAdditionalNameInformation(pointer: Long): Long
        private external fun nativeGetLocalizedName(pointer: Long): Long
        private external fun nativeGetFathersName(pointer: Long): Long
        private external fun nativeGetMothersName(pointer: Long): Long
        private external fun nativeGetMaidenName(pointer: Long): Long
        private external fun nativeGetAddress(pointer: Long): Long
        private external fun nativeGetAdditionalAddressInformation(pointer: Long): Long
        private external fun nativeGetAdditionalOptionalAddressInformation(pointer: Long): Long
        private external fun nativeGetPlaceOfBirth(pointer: Long): Long
        /**
         * The nationality getter, like its neighbours, is called exactly once per factory call. A
         * field that is read twice therefore costs two native round trips, not a cached lookup.
         */
        private external fun nativeGetNationality(pointer: Long): Long
        private external fun nativeGetRace(pointer: Long): Long
        private external fun nativeGetReligion(pointer: Long): Long
        private external fun nativeGetProfession(pointer: Long): Long
        private external fun nativeGetMaritalStatus(pointer: Long): Long
        private external fun nativeGetResidentialStatus(pointer: Long): Long
        private external fun nativeGetEmployer(pointer: Long): Long
        private external fun nativeGetSex(pointer: Long): Long
        private external fun nativeGetSponsor(pointer: Long): Long
        private external fun nativeGetBloodType(pointer: Long): Long
        /**
         * The four date getters (birth, issue, expiry, entry) feed
         * DateResult.fromDateResultPointer. That is why those four fields are typed
         * DateResult<StringResult> rather than StringResult.
         */
        private external fun nativeGetDateOfBirth(pointer: Long): Long
        private external fun nativeGetDateOfIssue(pointer: Long): Long
        private external fun nativeGetDateOfExpiry(pointer: Long): Long
        /**
         * This is the only getter whose value is used as it comes back, with no converter. Because
         * the factory always passes its result, the false default on the constructor parameter
         * never applies to values built from a native pointer. It only applies to direct
         * constructor calls that leave the argument out.
         */
        private external fun nativeGetDateOfExpiryPermanent(pointer: Long): Boolean
        private external fun nativeGetDateOfEntry(pointer: Long): Long
        /**
         * Document-number style getters through additionalPersonalIdNumber all return string
         * handles. They differ only in which native field they read, so a wrong pairing of getter
         * and parameter name in the factory would silently swap values, with no error raised.
         */
        private external fun nativeGetDocumentNumber(pointer: Long): Long
        private external fun nativeGetPersonalIdNumber(pointer: Long): Long
        private external fun nativeGetDocumentAdditionalNumber(pointer: Long): Long
        private external fun nativeGetDocumentOptionalAdditionalNumber(pointer: Long): Long
        private external fun nativeGetAdditionalPersonalIdNumber(pointer: Long): Long
        private external fun nativeGetIssuingAuthority(pointer: Long): Long
        private external fun nativeGetVisaType(pointer: Long): Long
        /**
         * This handle goes to DriverLicenseDetailedInfo.fromDriverLicenseDetailedInfoPointer
         * rather than to StringResult. The resulting field is generic over StringResult, like the
         * dates.
         */
        private external fun nativeGetDriverLicenseDetailedInfo(pointer: Long): Long
        private external fun nativeGetDocumentSubtype(pointer: Long): Long
        private external fun nativeGetRemarks(pointer: Long): Long
        private external fun nativeGetResidencePermitType(pointer: Long): Long
        private external fun nativeGetManufacturingYear(pointer: Long): Long
        private external fun nativeGetVehicleType(pointer: Long): Long
        private external fun nativeGetVehicleOwner(pointer: Long): Long
        private external fun nativeGetEligibilityCategory(pointer: Long): Long
        private external fun nativeGetSpecificDocumentValidity(pointer: Long): Long
        /**
         * Like the other code-style getters from here to the end, this one returns a string
         * handle. Its text is whatever the native side produced; nothing here validates its format
         * or length.
         */
        private external fun nativeGetCountryCode(pointer: Long): Long
        private external fun nativeGetCertificateNumber(pointer: Long): Long
        private external fun nativeGetNationalInsuranceNumber(pointer: Long): Long
        private external fun nativeGetLocalityCode(pointer: Long): Long
        private external fun nativeGetMunicipalityCode(pointer: Long): Long
        private external fun nativeGetMunicipalityOfRegistration(pointer: Long): Long
        private external fun nativeGetPollingStationCode(pointer: Long): Long
        private external fun nativeGetRegistrationCenterCode(pointer: Long): Long
        private external fun nativeGetSectionCode(pointer: Long): Long
        private external fun nativeGetStateCode(pointer: Long): Long
        /**
         * This is the last getter in the factory's evaluation order. Once it returns,
         * fromVizResultPointer makes no further native reads before constructing the value.
         */
        private external fun nativeGetStateName(pointer: Long): Long
        /**
         * This is the only getter that returns an array, with one handle per dependent. Null and
         * empty are distinct outcomes: null leaves dependentsInfo null, while an empty array gives
         * an empty Array<DependentInfo>. This is also the first getter the factory calls.
         */
        private external fun nativeGetDependentsInfo(pointer: Long): LongArray?
    }
}
