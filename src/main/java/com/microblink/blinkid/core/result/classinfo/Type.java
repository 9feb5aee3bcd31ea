/*
 * Defines a closed set of document type constants with no fields or behavior beyond their names
 * and ordinals, plus a list of all constants that is built once when the class loads and handed
 * out unchanged by getEntries().
 */
package com.microblink.blinkid.core.result.classinfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes each constant's ordinal and its position in getEntries(), so inserting
 * or reordering constants shifts the ordinal of every later one; None is ordinal 0.
 */
public enum Type {
    None,
    ConsularId,
    Dl,
    DlPublicServicesCard,
    EmploymentPass,
    FinCard,
    Id,
    MultipurposeId,
    MyKad,
    MyKid,
    MyPr,
    MyTentera,
    PanCard,
    ProfessionalId,
    PublicServicesCard,
    ResidencePermit,
    ResidentId,
    TemporaryResidencePermit,
    VoterId,
    WorkPermit,
    IKad,
    MilitaryId,
    MyKas,
    SocialSecurityCard,
    HealthInsuranceCard,
    Passport,
    SPass,
    AddressCard,
    AlienId,
    AlienPassport,
    GreenCard,
    MinorsId,
    PostalId,
    ProfessionalDl,
    TaxId,
    WeaponPermit,
    Visa,
    BorderCrossingCard,
    DriverCard,
    GlobalEntryCard,
    MyPolis,
    NexusCard,
    PassportCard,
    ProofOfAgeCard,
    RefugeeId,
    TribalId,
    VeteranId,
    CitizenshipCertificate,
    MyNumberCard,
    ConsularPassport,
    MinorsPassport,
    MinorsPublicServicesCard,
    DrivingPrivilegeCard,
    AsylumRequest,
    DriverQualificationCard,
    ProvisionalDl,
    RefugeePassport,
    SpecialId,
    UniformedServicesId,
    ImmigrantVisa,
    ConsularVoterId,
    TwicCard,
    ExitEntryPermit,
    MainlandTravelPermitTaiwan,
    NbiClearance,
    ProofOfRegistration,
    TemporaryProtectionPermit,
    AfghanCitizenCard,
    Eid,
    Pass,
    SisId,
    AsicCard,
    BidoonCard,
    InterimHealthInsuranceCard,
    NonVoterId,
    ReciprocalHealthInsuranceCard,
    VehicleRegistration,
    EsaadCard,
    RegistrationCertificate,
    MedicalMarijuanaId,
    NonCardTribalId,
    DiplomaticId,
    EmergencyPassport,
    TemporaryPassport,
    MetisFederationCard,
    AdrCertificate;

    /**
     * Wraps the values() array once at class initialization, since each values() call builds a new
     * array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same list instance on every call, in declaration order.
     */
    public static EnumEntries<Type> getEntries() {
        return $ENTRIES;
    }
}
