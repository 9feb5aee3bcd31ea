/*
 * Wraps a native identity-document result and exposes its fields as read-only Kotlin properties
 * that read through to the native object on every access, so nothing is cached here. Plain text
 * fields are passed straight through, while dates and driving-license details are converted into
 * public wrapper types each time they are read. Equality and hashing are built from those public
 * property values rather than from the wrapped native object, and new instances come only through
 * the internal factory in the companion.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.data.NativeVizResult
import com.belritra.datacapture.id.internal.module.toDateResult

/**
 * Holds the data of a captured identity document.
 * Note that not all properties are available on all kinds of identity documents.
 */
@Mockable
class VizResult private constructor(internal val nativeImpl: NativeVizResult) {

    /**
     * Passed straight from the native result, and it is the first value mixed into both equals and
     * hashCode.
     */
    val capturedSides: CapturedSides get() = nativeImpl.capturedSides

    /**
     * Whether capturing the back side of this document is supported.
     */
    val isBackSideCaptureSupported: Boolean get() = nativeImpl.isBackSideCaptureSupported

    /**
     * Each of these nullable properties returns whatever the native result holds, and null means
     * the value was not present for this document.
     */
    val firstName: String? get() = nativeImpl.firstName
    val lastName: String? get() = nativeImpl.lastName
    val fullName: String? get() = nativeImpl.fullName
    val additionalNameInformation: String? get() = nativeImpl.additionalNameInformation
    val additionalAddressInformation: String? get() = nativeImpl.additionalAddressInformation
    val placeOfBirth: String? get() = nativeImpl.placeOfBirth
    val race: String? get() = nativeImpl.race
    val religion: String? get() = nativeImpl.religion
    val profession: String? get() = nativeImpl.profession
    val maritalStatus: String? get() = nativeImpl.maritalStatus
    val residentialStatus: String? get() = nativeImpl.residentialStatus
    val employer: String? get() = nativeImpl.employer
    val personalIdNumber: String? get() = nativeImpl.personalIdNumber
    val documentAdditionalNumber: String? get() = nativeImpl.documentAdditionalNumber
    val issuingJurisdiction: String? get() = nativeImpl.issuingJurisdiction
    val issuingJurisdictionIso: String? get() = nativeImpl.issuingJurisdictionIso
    val issuingAuthority: String? get() = nativeImpl.issuingAuthority
    val bloodType: String? get() = nativeImpl.bloodType
    val sponsor: String? get() = nativeImpl.sponsor
    val mothersName: String? get() = nativeImpl.mothersName
    val fathersName: String? get() = nativeImpl.fathersName
    /**
     * DrivingLicenseDetails.forNativeImpl is called on every read while the native value is
     * non-null, so any equality test on this property depends on DrivingLicenseDetails.equals
     * rather than on identity.
     */
    val drivingLicenseDetails: DrivingLicenseDetails? get() = nativeImpl.drivingLicenseDetails?.let { DrivingLicenseDetails.forNativeImpl(it) }
    val visaNumber: String? get() = nativeImpl.visaNumber
    val passportNumber: String? get() = nativeImpl.passportNumber
    val sex: String? get() = nativeImpl.sex
    /**
     * A null native date stays null; otherwise toDateResult converts it on each read, and
     * dateOfExpiry and dateOfIssue below follow the same rule.
     */
    val dateOfBirth: DateResult? get() = nativeImpl.dateOfBirth?.toDateResult()
    val nationality: String? get() = nativeImpl.nationality
    val address: String? get() = nativeImpl.address
    val documentNumber: String? get() = nativeImpl.documentNumber
    val dateOfExpiry: DateResult? get() = nativeImpl.dateOfExpiry?.toDateResult()
    val dateOfIssue: DateResult? get() = nativeImpl.dateOfIssue?.toDateResult()
    val vehicleOwner: String? get() = nativeImpl.vehicleOwner

    /** @suppress */
    override fun equals(other: Any?): Boolean {
        // Two instances wrapping different native objects are equal when every listed property
        // matches, because the checks go through the getters. A property added to the class must
        // be added both here and in hashCode, or equal objects could end up with different hashes.
        return this === other ||
            other is VizResult &&
            capturedSides == other.capturedSides &&
            isBackSideCaptureSupported == other.isBackSideCaptureSupported &&
            additionalAddressInformation == other.additionalAddressInformation &&
            additionalNameInformation == other.additionalNameInformation &&
            placeOfBirth == other.placeOfBirth &&
            race == other.race &&
            religion == other.religion &&
            profession == other.profession &&
            maritalStatus == other.maritalStatus &&
            residentialStatus == other.residentialStatus &&
            employer == other.employer &&
            personalIdNumber == other.personalIdNumber &&
            documentAdditionalNumber == other.documentAdditionalNumber &&
            issuingJurisdiction == other.issuingJurisdiction &&
            issuingJurisdictionIso == other.issuingJurisdictionIso &&
            issuingAuthority == other.issuingAuthority &&
            bloodType == other.bloodType &&
            sponsor == other.sponsor &&
            mothersName == other.mothersName &&
            fathersName == other.fathersName &&
            drivingLicenseDetails == other.drivingLicenseDetails &&
            firstName == other.firstName &&
            lastName == other.lastName &&
            fullName == other.fullName &&
            visaNumber == other.visaNumber &&
            passportNumber == other.passportNumber &&
            sex == other.sex &&
            dateOfBirth == other.dateOfBirth &&
            nationality == other.nationality &&
            address == other.address &&
            documentNumber == other.documentNumber &&
            dateOfExpiry == other.dateOfExpiry &&
            dateOfIssue == other.dateOfIssue &&
            vehicleOwner == other.vehicleOwner
    }

    /** @suppress */
    override fun hashCode(): Int {
        // The hash starts at 17 and folds in each property as 31 times the running value plus that
        // property's hash, so the first step gives 527 plus the hash of capturedSides. It covers
        // the same 34 properties that equals compares, which keeps the two consistent.
        var result = 17
        result = 31 * result + capturedSides.hashCode()
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + isBackSideCaptureSupported.hashCode()
        // hashCode on a nullable value returns 0 for null, so a missing field still adds a step
        // without throwing.
        result = 31 * result + additionalNameInformation.hashCode()
        result = 31 * result + additionalAddressInformation.hashCode()
        result = 31 * result + placeOfBirth.hashCode()
        result = 31 * result + race.hashCode()
        result = 31 * result + religion.hashCode()
        result = 31 * result + profession.hashCode()
        result = 31 * result + maritalStatus.hashCode()
        result = 31 * result + residentialStatus.hashCode()
        result = 31 * result + employer.hashCode()
        result = 31 * result + personalIdNumber.hashCode()
        result = 31 * result + documentAdditionalNumber.hashCode()
        result = 31 * result + issuingJurisdiction.hashCode()
        result = 31 * result + issuingJurisdictionIso.hashCode()
        result = 31 * result + issuingAuthority.hashCode()
        result = 31 * result + bloodType.hashCode()
        result = 31 * result + sponsor.hashCode()
        result = 31 * result + mothersName.hashCode()
        result = 31 * result + fathersName.hashCode()
        result = 31 * result + drivingLicenseDetails.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + visaNumber.hashCode()
        result = 31 * result + passportNumber.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + nationality.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + documentNumber.hashCode()
        result = 31 * result + dateOfExpiry.hashCode()
        result = 31 * result + dateOfIssue.hashCode()
        result = 31 * result + vehicleOwner.hashCode()
        // Int overflow during the multiply-and-add steps wraps around silently, so negative
        // results are normal.
        return result
    }

    /**
     * Because the constructor is private, this internal factory is the only way to create a
     * VizResult, and that limits construction to code within the module.
     */
    companion object {
        internal fun forNativeImpl(nativeImpl: NativeVizResult): VizResult = VizResult(nativeImpl)
    }
}
