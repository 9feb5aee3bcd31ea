package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.data.NativeBarcodeResult
import com.belritra.datacapture.id.internal.module.toDateResult

/**
 * The data read from the barcode of a document.
 */
@Mockable
class BarcodeResult private constructor(internal val nativeImpl: NativeBarcodeResult) {

    /** The version of the Aamva field. */
    val aamvaVersion: Int? get() = nativeImpl.getAamvaVersion()

    /** A special alias associated with the cardholder name. */
    val aliasFamilyName: String? get() = nativeImpl.getAliasFamilyName()

    /** The Alias Name of the Cardholder. */
    val aliasGivenName: String? get() = nativeImpl.getAliasGivenName()

    /** The Alias Suffix Name of the Cardholder. */
    val aliasSuffixName: String? get() = nativeImpl.getAliasSuffixName()

    /** The blood type of the cardholder. */
    val bloodType: String? get() = nativeImpl.getBloodType()

    /** The branch of service code of the cardholder. */
    val branchOfService: String? get() = nativeImpl.getBranchOfService()

    /** Card instance identifier. */
    val cardInstanceIdentifier: String? get() = nativeImpl.getCardInstanceIdentifier()

    /** Card revision date as [DateResult] object. */
    val cardRevisionDate: DateResult?
        get() = nativeImpl.getCardRevisionDate()?.let { toDateResult(it) }

    /** The categories of the document. */
    val categories: List<String> get() = nativeImpl.getCategories() ?: emptyList()

    /** CHAMPUS effective date as [DateResult] object. */
    val champusEffectiveDate: DateResult?
        get() = nativeImpl.getChampusEffectiveDate()?.let { toDateResult(it) }

    /** CHAMPUS expiry date as [DateResult] object. */
    val champusExpiryDate: DateResult?
        get() = nativeImpl.getChampusExpiryDate()?.let { toDateResult(it) }

    /** Citizenship status of the cardholder. */
    val citizenshipStatus: String? get() = nativeImpl.getCitizenshipStatus()

    /** Civilian health care flag code. */
    val civilianHealthCareFlagCode: String? get() = nativeImpl.getCivilianHealthCareFlagCode()

    /** Civilian health care flag description. */
    val civilianHealthCareFlagDescription: String? get() = nativeImpl.getCivilianHealthCareFlagDescription()

    /** Commissary flag code of the cardholder. */
    val commissaryFlagCode: String? get() = nativeImpl.getCommissaryFlagCode()

    /** Commissary flag description of the cardholder. */
    val commissaryFlagDescription: String? get() = nativeImpl.getCommissaryFlagDescription()

    /** The Country of Birth. */
    val countryOfBirth: String? get() = nativeImpl.getCountryOfBirth()

    /** The ISO code of the Country of Birth. */
    val countryOfBirthIso: String? get() = nativeImpl.getCountryOfBirthIso()

    /** The DEERS dependent suffix code. */
    val deersDependentSuffixCode: Int? get() = nativeImpl.getDeersDependentSuffixCode()

    /** The DEERS dependent suffix description. */
    val deersDependentSuffixDescription: String? get() = nativeImpl.getDeersDependentSuffixDescription()

    /** Direct care flag code of the cardholder. */
    val directCareFlagCode: String? get() = nativeImpl.getDirectCareFlagCode()

    /** Direct care flag description of the cardholder. */
    val directCareFlagDescription: String? get() = nativeImpl.getDirectCareFlagDescription()

    /** The document copy. */
    val documentCopy: String? get() = nativeImpl.getDocumentCopy()

    /** The discriminator number of the document. */
    val documentDiscriminatorNumber: String? get() = nativeImpl.getDocumentDiscriminatorNumber()

    /** The driver name prefix. */
    val driverNamePrefix: String? get() = nativeImpl.getDriverNamePrefix()

    /** The driver name suffix. */
    val driverNameSuffix: String? get() = nativeImpl.getDriverNameSuffix()

    /** The driver restriction codes on the document. */
    val driverRestrictionCodes: List<Int>
        get() = nativeImpl.getDriverRestrictionCodes() ?: emptyList()

    /** The EDI person identifier. */
    val ediPersonIdentifier: String? get() = nativeImpl.getEdiPersonIdentifier()

    /** The endorsements code. */
    val endorsementsCode: String? get() = nativeImpl.getEndorsementsCode()

    /** The exchange flag code of the cardholder. */
    val exchangeFlagCode: String? get() = nativeImpl.getExchangeFlagCode()

    /** The exchange flag description of the cardholder. */
    val exchangeFlagDescription: String? get() = nativeImpl.getExchangeFlagDescription()

    /** The eye color of the cardholder. */
    val eyeColor: String? get() = nativeImpl.getEyeColor()

    /** The family sequence number. */
    val familySequenceNumber: Int? get() = nativeImpl.getFamilySequenceNumber()

    /** The Truncation of First Name. */
    val firstNameTruncation: String? get() = nativeImpl.getFirstNameTruncation()

    /** The exact First Name of Cardholder without his middle name. */
    val firstNameWithoutMiddleName: String? get() = nativeImpl.getFirstNameWithoutMiddleName()

    /** The form number of the document. */
    val formNumber: String? get() = nativeImpl.getFormNumber()

    /** The category of Geneva Convention. */
    val genevaConventionCategory: String? get() = nativeImpl.getGenevaConventionCategory()

    /** The hair color of the cardholder. */
    val hairColor: String? get() = nativeImpl.getHairColor()

    /** The height of the cardholder in Centimeters. */
    val heightCm: Int? get() = nativeImpl.getHeightCm()

    /** The height of the cardholder in Inch. */
    val heightInch: Int? get() = nativeImpl.getHeightInch()

    /** The issuer identification number (IIN). */
    val iin: String? get() = nativeImpl.getIIN()

    /** The identification type. */
    val identificationType: String? get() = nativeImpl.getIdentificationType()

    /** The full name of the document-issuing jurisdiction. */
    val issuingJurisdiction: String? get() = nativeImpl.getIssuingJurisdiction()

    /** The ISO code for the document-issuing jurisdiction. */
    val issuingJurisdictionIso: String? get() = nativeImpl.getIssuingJurisdictionIso()

    /** The JPEG data. */
    val jpegData: String? get() = nativeImpl.getJpegData()

    /** The Jurisdiction Version. */
    val jurisdictionVersion: Int? get() = nativeImpl.getJurisdictionVersion()

    /** The Truncation of Last Name. */
    val lastNameTruncation: String? get() = nativeImpl.getLastNameTruncation()

    /** The License Country of Issue. */
    val licenseCountryOfIssue: String? get() = nativeImpl.getLicenseCountryOfIssue()

    /** The middle name of cardholder. */
    val middleName: String? get() = nativeImpl.getMiddleName()

    /** The truncation status of the cardholder's middle name. */
    val middleNameTruncation: String? get() = nativeImpl.getMiddleNameTruncation()

    /** MWR flag code of the cardholder. */
    val mwrFlagCode: String? get() = nativeImpl.getMwrFlagCode()

    /** MWR flag description. */
    val mwrFlagDescription: String? get() = nativeImpl.getMwrFlagDescription()

    /** DoD - Cardholder pay grade. */
    val payGrade: String? get() = nativeImpl.getPayGrade()

    /** The Pay Plan Code. */
    val payPlanCode: String? get() = nativeImpl.getPayPlanCode()

    /** The Pay Plan Grade Code. */
    val payPlanGradeCode: String? get() = nativeImpl.getPayPlanGradeCode()

    /** The person designator document. */
    val personDesignatorDocument: Int? get() = nativeImpl.getPersonDesignatorDocument()

    /** the person designator type code. */
    val personDesignatorTypeCode: String?
        get() = nativeImpl.getPersonDesignatorTypeCode()

    /** DoD - Middle Initial of cardholder. */
    val personMiddleInitial: String? get() = nativeImpl.getPersonMiddleInitial()

    /** The personal identification number. */
    val personalIdNumber: String? get() = nativeImpl.getPersonalIdNumber()

    /** the personal identification number type. */
    val personalIdNumberType: String?
        get() = nativeImpl.getPersonalIdNumberType()

    /** DoD - Cardholder personnel category code. */
    val personnelCategoryCode: String? get() = nativeImpl.getPersonnelCategoryCode()

    /** DoD - Cardholder personnel entitlement condition type. */
    val personnelEntitlementConditionType: String?
        get() = nativeImpl.getPersonnelEntitlementConditionType()

    /** The place of Birth. */
    val placeOfBirth: String? get() = nativeImpl.getPlaceOfBirth()

    /** The professional driving permit. */
    val professionalDrivingPermit: ProfessionalDrivingPermit?
        get() = nativeImpl.getProfessionalDrivingPermit()?.let { ProfessionalDrivingPermit.forNativeImpl(it) }

    /** The race type of the cardholder. */
    val race: String? get() = nativeImpl.getRace()

    /** DoD - Cardholder rank. */
    val rank: String? get() = nativeImpl.getRank()

    /** Full string data encoded in barcode. */
    val rawData: String? get() = nativeImpl.getRawData()

    /** The relationship code. */
    val relationshipCode: String? get() = nativeImpl.getRelationshipCode()

    /** The relationship description. */
    val relationshipDescription: String?
        get() = nativeImpl.getRelationshipDescription()

    /** The restrictions code on the document. */
    val restrictionsCode: String? get() = nativeImpl.getRestrictionsCode()

    /** The Security code. */
    val securityCode: String? get() = nativeImpl.getSecurityCode()

    /** DoD - Cardholder service. */
    val serviceCode: String? get() = nativeImpl.getServiceCode()

    /** Whether the cardholder is the sponsor of the document. */
    val sponsorFlag: String? get() = nativeImpl.getSponsorFlag()

    /** The Sponsor Name. */
    val sponsorName: String? get() = nativeImpl.getSponsorName()

    /** The sponsor person designator identifier. */
    val sponsorPersonDesignatorIdentifier: Int?
        get() = nativeImpl.getSponsorPersonDesignatorIdentifier()

    /** The status code. */
    val statusCode: String? get() = nativeImpl.getStatusCode()

    /** The status code description. */
    val statusCodeDescription: String?
        get() = nativeImpl.getStatusCodeDescription()

    /** Vehicle class of the cardholder. */
    val vehicleClass: String? get() = nativeImpl.getVehicleClass()

    /** The vehicle restrictions on the document. */
    val vehicleRestrictions: List<VehicleRestriction>
        get() = (nativeImpl.getVehicleRestrictions() ?: emptyList()).map { VehicleRestriction.forNativeImpl(it) }

    /** The version of document. */
    val version: String? get() = nativeImpl.getVersion()

    /** The weight of the cardholder in kilograms. */
    val weightKg: Int? get() = nativeImpl.getWeightKg()

    /** The weight of the cardholder in lbs. */
    val weightLbs: Int? get() = nativeImpl.getWeightLbs()

    /** Whether this is a driver's license complying with US REAL ID standards. */
    val isRealId: Boolean? get() = nativeImpl.isRealId()

    /**
     * The data elements of the barcode. The keys are the names of the data fields in the barcode and the values
     * are their contents.
     */
    val barcodeDataElements: Map<String, String>
        get() = (nativeImpl.getDictionary() ?: emptyMap()).toMap()

    /** The first name. */
    val firstName: String? get() = nativeImpl.getFirstName()

    /** The last name. */
    val lastName: String? get() = nativeImpl.getLastName()

    /** The full name. */
    val fullName: String? get() = nativeImpl.getFullName()

    /** The sex of the cardholder. */
    val sex: String? get() = nativeImpl.getSex()

    /** The date of birth as a [DateResult] object. */
    val dateOfBirth: DateResult?
        get() = nativeImpl.getDateOfBirth()?.let { toDateResult(it) }

    /** The nationality. Note that this property may not be returned by all barcodes. */
    val nationality: String? get() = nativeImpl.getNationality()

    /** The address of the cardholder. */
    val address: String? get() = nativeImpl.getAddress()

    /** The identification number. */
    val documentNumber: String? get() = nativeImpl.getDocumentNumber()

    /** The expiry date of the document. */
    val dateOfExpiry: DateResult?
        get() = nativeImpl.getDateOfExpiry()?.let { toDateResult(it) }

    /** The issue date of the document. */
    val dateOfIssue: DateResult?
        get() = nativeImpl.getDateOfIssue()?.let { toDateResult(it) }

    /**
     * Every property is a getter that reads nativeImpl again each time, with no stored copy. So
     * one call here queries the native side once per field, for both objects, and it stops at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        // For the same instance, return at once without reading any field through the native side.
        if (this === other) return true
        // This compares exact runtime classes rather than using an is check. A subclass instance
        // never equals a plain BarcodeResult, and a null other always fails here.
        if (javaClass != other?.javaClass) return false

        // This cast cannot throw, because the class check above has already passed.
        other as BarcodeResult

        // This check comes first, but the field checks below still run when the native objects are
        // equal. Two results match only if every value read through them matches as well.
        if (nativeImpl != other.nativeImpl) return false
        if (aamvaVersion != other.aamvaVersion) return false
        if (aliasFamilyName != other.aliasFamilyName) return false
        if (aliasGivenName != other.aliasGivenName) return false
        if (aliasSuffixName != other.aliasSuffixName) return false
        if (bloodType != other.bloodType) return false
        if (branchOfService != other.branchOfService) return false
        if (cardInstanceIdentifier != other.cardInstanceIdentifier) return false
        // DateResult values come from toDateResult on each read, so this comparison relies on
        // DateResult's equals.
        if (cardRevisionDate != other.cardRevisionDate) return false
        if (categories != other.categories) return false
        if (champusEffectiveDate != other.champusEffectiveDate) return false
        if (champusExpiryDate != other.champusExpiryDate) return false
        if (citizenshipStatus != other.citizenshipStatus) return false
        if (civilianHealthCareFlagCode != other.civilianHealthCareFlagCode) return false
        if (civilianHealthCareFlagDescription != other.civilianHealthCareFlagDescription) return false
        if (commissaryFlagCode != other.commissaryFlagCode) return false
        if (commissaryFlagDescription != other.commissaryFlagDescription) return false
        if (countryOfBirth != other.countryOfBirth) return false
        if (countryOfBirthIso != other.countryOfBirthIso) return false
        if (deersDependentSuffixCode != other.deersDependentSuffixCode) return false
        if (deersDependentSuffixDescription != other.deersDependentSuffixDescription) return false
        if (directCareFlagCode != other.directCareFlagCode) return false
        if (directCareFlagDescription != other.directCareFlagDescription) return false
        if (documentCopy != other.documentCopy) return false
        if (documentDiscriminatorNumber != other.documentDiscriminatorNumber) return false
        if (driverNamePrefix != other.driverNamePrefix) return false
        if (driverNameSuffix != other.driverNameSuffix) return false
        // Like categories, this is never null. A null list from the native side and an empty one
        // compare equal.
        if (driverRestrictionCodes != other.driverRestrictionCodes) return false
        if (ediPersonIdentifier != other.ediPersonIdentifier) return false
        if (endorsementsCode != other.endorsementsCode) return false
        if (exchangeFlagCode != other.exchangeFlagCode) return false
        if (exchangeFlagDescription != other.exchangeFlagDescription) return false
        if (eyeColor != other.eyeColor) return false
        if (familySequenceNumber != other.familySequenceNumber) return false
        if (firstNameTruncation != other.firstNameTruncation) return false
        if (firstNameWithoutMiddleName != other.firstNameWithoutMiddleName) return false
        if (formNumber != other.formNumber) return false
        if (genevaConventionCategory != other.genevaConventionCategory) return false
        if (hairColor != other.hairColor) return false
        if (heightCm != other.heightCm) return false
        if (heightInch != other.heightInch) return false
        if (iin != other.iin) return false
        if (identificationType != other.identificationType) return false
        if (issuingJurisdiction != other.issuingJurisdiction) return false
        if (issuingJurisdictionIso != other.issuingJurisdictionIso) return false
        if (jpegData != other.jpegData) return false
        if (jurisdictionVersion != other.jurisdictionVersion) return false
        if (lastNameTruncation != other.lastNameTruncation) return false
        if (licenseCountryOfIssue != other.licenseCountryOfIssue) return false
        if (middleName != other.middleName) return false
        if (middleNameTruncation != other.middleNameTruncation) return false
        if (mwrFlagCode != other.mwrFlagCode) return false
        if (mwrFlagDescription != other.mwrFlagDescription) return false
        if (payGrade != other.payGrade) return false
        if (payPlanCode != other.payPlanCode) return false
        if (payPlanGradeCode != other.payPlanGradeCode) return false
        if (personDesignatorDocument != other.personDesignatorDocument) return false
        if (personDesignatorTypeCode != other.personDesignatorTypeCode) return false
        if (personMiddleInitial != other.personMiddleInitial) return false
        if (personalIdNumber != other.personalIdNumber) return false
        if (personalIdNumberType != other.personalIdNumberType) return false
        if (personnelCategoryCode != other.personnelCategoryCode) return false
        if (personnelEntitlementConditionType != other.personnelEntitlementConditionType) return false
        if (placeOfBirth != other.placeOfBirth) return false
        // professionalDrivingPermit is wrapped by ProfessionalDrivingPermit.forNativeImpl on each
        // read, so this comparison relies on that type's equals.
        if (professionalDrivingPermit != other.professionalDrivingPermit) return false
        if (race != other.race) return false
        if (rank != other.rank) return false
        if (rawData != other.rawData) return false
        if (relationshipCode != other.relationshipCode) return false
        if (relationshipDescription != other.relationshipDescription) return false
        if (restrictionsCode != other.restrictionsCode) return false
        if (securityCode != other.securityCode) return false
        if (serviceCode != other.serviceCode) return false
        if (sponsorFlag != other.sponsorFlag) return false
        if (sponsorName != other.sponsorName) return false
        if (sponsorPersonDesignatorIdentifier != other.sponsorPersonDesignatorIdentifier) return false
        if (statusCode != other.statusCode) return false
        if (statusCodeDescription != other.statusCodeDescription) return false
        if (vehicleClass != other.vehicleClass) return false
        // List equality is ordered, so the same vehicle restrictions in a different order make the
        // results unequal. Each element is compared with VehicleRestriction's own equals.
        if (vehicleRestrictions != other.vehicleRestrictions) return false
        if (version != other.version) return false
        if (weightKg != other.weightKg) return false
        if (weightLbs != other.weightLbs) return false
        // isRealId is a nullable Boolean, so null, false and true are three distinct values here.
        if (isRealId != other.isRealId) return false
        // Map equality ignores entry order. Two results whose native dictionaries hold the same
        // key/value pairs in a different order therefore compare equal. A null dictionary and an
        // empty one also compare equal, since the getter maps null to an empty map.
        if (barcodeDataElements != other.barcodeDataElements) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (fullName != other.fullName) return false
        if (sex != other.sex) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (nationality != other.nationality) return false
        if (address != other.address) return false
        if (documentNumber != other.documentNumber) return false
        if (dateOfExpiry != other.dateOfExpiry) return false
        if (dateOfIssue != other.dateOfIssue) return false

        // This is reached only when nativeImpl and every field compared above match.
        return true
    }

    /**
     * This must stay in step with equals: every value mixed in here is also compared there, so
     * equal results always get equal hashes. Each step computes result = 31 * result + fieldHash,
     * working left to right, and Int arithmetic wraps silently on overflow. For example, if
     * nativeImpl hashes to 1 and aamvaVersion is 10, the first step gives 31 * 1 + 10 = 41. A null
     * aliasFamilyName then gives 41 * 31 + 0 = 1271.
     */
    override fun hashCode(): Int {
        // This seeds the hash with nativeImpl, mirroring the first check in equals.
        var result = nativeImpl.hashCode()
        // Nullable Int fields add their own value directly, so a null and a 0 both add 0 here.
        // equals still tells them apart, which only costs a hash collision.
        result = 31 * result + (aamvaVersion ?: 0)
        result = 31 * result + (aliasFamilyName?.hashCode() ?: 0)
        result = 31 * result + (aliasGivenName?.hashCode() ?: 0)
        result = 31 * result + (aliasSuffixName?.hashCode() ?: 0)
        result = 31 * result + (bloodType?.hashCode() ?: 0)
        result = 31 * result + (branchOfService?.hashCode() ?: 0)
        result = 31 * result + (cardInstanceIdentifier?.hashCode() ?: 0)
        result = 31 * result + (cardRevisionDate?.hashCode() ?: 0)
        // categories is never null, because its getter turns a null from the native side into an
        // empty list. A missing list and an empty list therefore hash the same and compare equal.
        result = 31 * result + categories.hashCode()
        result = 31 * result + (champusEffectiveDate?.hashCode() ?: 0)
        result = 31 * result + (champusExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (citizenshipStatus?.hashCode() ?: 0)
        result = 31 * result + (civilianHealthCareFlagCode?.hashCode() ?: 0)
        result = 31 * result + (civilianHealthCareFlagDescription?.hashCode() ?: 0)
        result = 31 * result + (commissaryFlagCode?.hashCode() ?: 0)
        result = 31 * result + (commissaryFlagDescription?.hashCode() ?: 0)
        result = 31 * result + (countryOfBirth?.hashCode() ?: 0)
        result = 31 * result + (countryOfBirthIso?.hashCode() ?: 0)
        // As with aamvaVersion, a null code and a code of 0 hash the same here.
        result = 31 * result + (deersDependentSuffixCode ?: 0)
        result = 31 * result + (deersDependentSuffixDescription?.hashCode() ?: 0)
        result = 31 * result + (directCareFlagCode?.hashCode() ?: 0)
        result = 31 * result + (directCareFlagDescription?.hashCode() ?: 0)
        result = 31 * result + (documentCopy?.hashCode() ?: 0)
        result = 31 * result + (documentDiscriminatorNumber?.hashCode() ?: 0)
        result = 31 * result + (driverNamePrefix?.hashCode() ?: 0)
        result = 31 * result + (driverNameSuffix?.hashCode() ?: 0)
        result = 31 * result + driverRestrictionCodes.hashCode()
        result = 31 * result + (ediPersonIdentifier?.hashCode() ?: 0)
        result = 31 * result + (endorsementsCode?.hashCode() ?: 0)
        result = 31 * result + (exchangeFlagCode?.hashCode() ?: 0)
        result = 31 * result + (exchangeFlagDescription?.hashCode() ?: 0)
        result = 31 * result + (eyeColor?.hashCode() ?: 0)
        result = 31 * result + (familySequenceNumber ?: 0)
        result = 31 * result + (firstNameTruncation?.hashCode() ?: 0)
        result = 31 * result + (firstNameWithoutMiddleName?.hashCode() ?: 0)
        result = 31 * result + (formNumber?.hashCode() ?: 0)
        result = 31 * result + (genevaConventionCategory?.hashCode() ?: 0)
        result = 31 * result + (hairColor?.hashCode() ?: 0)
        result = 31 * result + (heightCm ?: 0)
        result = 31 * result + (heightInch ?: 0)
        result = 31 * result + (iin?.hashCode() ?: 0)
        result = 31 * result + (identificationType?.hashCode() ?: 0)
        result = 31 * result + (issuingJurisdiction?.hashCode() ?: 0)
        result = 31 * result + (issuingJurisdictionIso?.hashCode() ?: 0)
        result = 31 * result + (jpegData?.hashCode() ?: 0)
        result = 31 * result + (jurisdictionVersion ?: 0)
        result = 31 * result + (lastNameTruncation?.hashCode() ?: 0)
        result = 31 * result + (licenseCountryOfIssue?.hashCode() ?: 0)
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (middleNameTruncation?.hashCode() ?: 0)
        result = 31 * result + (mwrFlagCode?.hashCode() ?: 0)
        result = 31 * result + (mwrFlagDescription?.hashCode() ?: 0)
        result = 31 * result + (payGrade?.hashCode() ?: 0)
        result = 31 * result + (payPlanCode?.hashCode() ?: 0)
        result = 31 * result + (payPlanGradeCode?.hashCode() ?: 0)
        result = 31 * result + (personDesignatorDocument ?: 0)
        result = 31 * result + (personDesignatorTypeCode?.hashCode() ?: 0)
        result = 31 * result + (personMiddleInitial?.hashCode() ?: 0)
        result = 31 * result + (personalIdNumber?.hashCode() ?: 0)
        result = 31 * result + (personalIdNumberType?.hashCode() ?: 0)
        result = 31 * result + (personnelCategoryCode?.hashCode() ?: 0)
        result = 31 * result + (personnelEntitlementConditionType?.hashCode() ?: 0)
        result = 31 * result + (placeOfBirth?.hashCode() ?: 0)
        result = 31 * result + (professionalDrivingPermit?.hashCode() ?: 0)
        result = 31 * result + (race?.hashCode() ?: 0)
        result = 31 * result + (rank?.hashCode() ?: 0)
        result = 31 * result + (rawData?.hashCode() ?: 0)
        result = 31 * result + (relationshipCode?.hashCode() ?: 0)
        result = 31 * result + (relationshipDescription?.hashCode() ?: 0)
        result = 31 * result + (restrictionsCode?.hashCode() ?: 0)
        result = 31 * result + (securityCode?.hashCode() ?: 0)
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        result = 31 * result + (sponsorFlag?.hashCode() ?: 0)
        result = 31 * result + (sponsorName?.hashCode() ?: 0)
        result = 31 * result + (sponsorPersonDesignatorIdentifier ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (statusCodeDescription?.hashCode() ?: 0)
        result = 31 * result + (vehicleClass?.hashCode() ?: 0)
        // The list hash depends on element order, which matches the ordered comparison in equals.
        result = 31 * result + vehicleRestrictions.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (weightKg ?: 0)
        result = 31 * result + (weightLbs ?: 0)
        // Boolean? goes through hashCode() here, unlike the Int? fields, which are added as plain
        // numbers. A null adds 0.
        result = 31 * result + (isRealId?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (documentNumber?.hashCode() ?: 0)
        result = 31 * result + (dateOfExpiry?.hashCode() ?: 0)
        result = 31 * result + (dateOfIssue?.hashCode() ?: 0)
        // barcodeDataElements is mixed in last here, but equals compares it before firstName. Only
        // the set of fields has to match between the two methods, not their order. Reordering the
        // steps here changes the hash values produced.
        result = 31 * result + barcodeDataElements.hashCode()
        return result
    }

    /**
     * The constructor is private, so this factory is the only way to create a BarcodeResult.
     */
    companion object {
        /**
         * This is internal, so only code in the same module can wrap a NativeBarcodeResult.
         */
        internal fun forNativeImpl(nativeImpl: NativeBarcodeResult): BarcodeResult =
            BarcodeResult(nativeImpl)
    }
}
