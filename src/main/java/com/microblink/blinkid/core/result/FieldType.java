/*
 * Enumerates the kinds of field a document result can carry, from names and dates to vehicle and
 * registration codes, and exposes them through one cached entries list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Constant order fixes each ordinal() and the order of getEntries(), so inserting a type mid-list
 * shifts the ordinal of every later constant, while appending after StateName leaves existing ones
 * unchanged.
 */
public enum FieldType {
    LocalizedName,
    AdditionalAddressInformation,
    AdditionalNameInformation,
    AdditionalOptionalAddressInformation,
    AdditionalPersonalIdNumber,
    Address,
    BloodType,
    ClassEffectiveDate,
    ClassExpiryDate,
    Conditions,
    DateOfBirth,
    DateOfExpiry,
    DateOfIssue,
    DocumentAdditionalNumber,
    DocumentNumber,
    DocumentOptionalAdditionalNumber,
    Employer,
    Endorsements,
    FathersName,
    FirstName,
    FullName,
    IssuingAuthority,
    LastName,
    LicenceType,
    MaritalStatus,
    MothersName,
    Mrz,
    Nationality,
    PersonalIdNumber,
    PlaceOfBirth,
    Profession,
    Race,
    Religion,
    ResidentialStatus,
    Restrictions,
    Sex,
    Sponsor,
    VehicleClass,
    VisaType,
    DependentDateOfBirth,
    DependentDocumentNumber,
    DependentFullName,
    DependentSex,
    DocumentSubtype,
    EligibilityCategory,
    ManufacturingYear,
    Remarks,
    ResidencePermitType,
    SpecificDocumentValidity,
    VehicleOwner,
    VehicleType,
    NationalInsuranceNumber,
    CountryCode,
    CertificateNumber,
    MunicipalityOfRegistration,
    LocalityCode,
    MaidenName,
    StateCode,
    DateOfEntry,
    MunicipalityCode,
    PollingStationCode,
    SectionCode,
    RegistrationCenterCode,
    StateName,
    ;

    /**
     * Wraps values() once at class initialization, so getEntries() does not copy a fresh array per
     * call the way values() does.
     */
    private static final EnumEntries<FieldType> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Entries run in declaration order, starting with LocalizedName and ending with StateName.
     */
    public static EnumEntries<FieldType> getEntries() {
        return ENTRIES;
    }
}
