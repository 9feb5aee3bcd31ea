/*
 * Declares a Java view of a decoded identity-document barcode whose values are held by a native
 * object. The abstract class lists nullable getters and setters for names, physical traits, dates,
 * jurisdiction and licence details, service-card fields and the raw payload, plus a per-field
 * anonymization query. The nested CppProxy holds one long handle and implements every method by
 * passing that handle, and any argument, to a matching private native method, so each read and
 * write crosses into native code and no field value is cached in Java. A proxy refuses a zero
 * handle and registers itself with NativeObjectManager as soon as it is built.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.IdCaptureDocumentType;
import com.belritra.datacapture.id.data.IdCaptureRegion;
import com.belritra.datacapture.id.data.IdFieldType;
import com.belritra.datacapture.id.data.Sex;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract contract for one barcode result: callers program against these methods, and CppProxy,
 * the only implementation in this file, routes them to native storage. Most setters take a
 * nullable boxed or reference value and most getters may return null, so "not present" is carried
 * as null rather than as an empty string, zero or false. The class has no fields of its own, so no
 * Java object here keeps a copy of any value.
 */
@DjinniGenerated
public abstract class NativeBarcodeResult {
    /**
     * Factory for an empty result, implemented in native code; it is the only way this file offers
     * to obtain an instance without already holding a native handle. The return is annotated
     * non-null, so callers need no null check before calling setters on it.
     */
    @NonNull
    public static native NativeBarcodeResult create();

    /**
     * The parameter is non-null, so a caller with no entries should pass an empty HashMap rather
     * than null. The map is handed across the native boundary in one call, and the file gives no
     * separate method to add or remove a single entry.
     */
    public abstract void setDictionary(@NonNull HashMap<String, String> dictionary);

    /**
     * Unlike the setter, the result may be null, so readers must check before iterating; for
     * example, calling getDictionary().keySet() on a result that yields null throws
     * NullPointerException.
     */
    @Nullable
    public abstract HashMap<String, String> getDictionary();

    /**
     * Version is carried as free text here, while the two version setters that follow take
     * Integer, so the same document can expose a textual version and numeric versions side by side
     * with no conversion between them on the Java side.
     */
    public abstract void setVersion(@Nullable String version);

    @Nullable
    public abstract String getVersion();

    /**
     * A boxed Integer lets null stand apart from 0: setAamvaVersion(null) and setAamvaVersion(0)
     * are different inputs, and the getter can hand back either, so code that unboxes with int v =
     * getAamvaVersion() throws NullPointerException when the stored value is null.
     */
    public abstract void setAamvaVersion(@Nullable Integer aamvaVersion);

    @Nullable
    public abstract Integer getAamvaVersion();

    /**
     * Stored independently of the textual version and the AAMVA number; setting one does not touch
     * the others in the shown code, so a reader must not assume the three agree.
     */
    public abstract void setJurisdictionVersion(@Nullable Integer jurisdictionVersion);

    @Nullable
    public abstract Integer getJurisdictionVersion();

    /**
     * Kept as a String, which preserves any leading zeros that an integer type would lose, for
     * example "0123" stays four characters.
     */
    public abstract void setIIN(@Nullable String iin);

    @Nullable
    public abstract String getIIN();

    /**
     * A list of strings, null allowed both in and out; passing null and passing an empty ArrayList
     * are distinct inputs the native side receives.
     */
    public abstract void setCategories(@Nullable ArrayList<String> categories);

    @Nullable
    public abstract ArrayList<String> getCategories();

    /**
     * First, last and full name are three separate properties: setting the full name does not
     * split it into first and last here, and setting first and last does not build the full name,
     * so each must be written on its own.
     */
    public abstract void setFirstName(@Nullable String firstName);

    @Nullable
    public abstract String getFirstName();

    public abstract void setLastName(@Nullable String lastName);

    @Nullable
    public abstract String getLastName();

    public abstract void setFullName(@Nullable String fullName);

    @Nullable
    public abstract String getFullName();

    /**
     * The sex is settable in two forms, this free-text one and setSexType with the Sex enum below;
     * only the text form has a getter in this class.
     */
    public abstract void setSex(@Nullable String sex);

    @Nullable
    public abstract String getSex();

    /**
     * Non-null enum form of the sex; no getter is declared for it in this class, so code holding a
     * NativeBarcodeResult cannot read this value back through it and getSex returns only the text
     * form.
     */
    public abstract void setSexType(@NonNull Sex sexType);

    /**
     * Weight is kept in kilograms and in pounds as two independent Integer properties; nothing on
     * the Java side converts one into the other, so setting 70 kg leaves getWeightLbs unchanged.
     */
    public abstract void setWeightKg(@Nullable Integer weightKg);

    @Nullable
    public abstract Integer getWeightKg();

    /**
     * Companion to the kilogram value; a caller that fills only one unit must expect the other
     * getter to return whatever the native object held before, possibly null.
     */
    public abstract void setWeightLbs(@Nullable Integer weightLbs);

    @Nullable
    public abstract Integer getWeightLbs();

    /**
     * Height follows the same two-unit pattern: centimetres here and inches below, each a nullable
     * Integer set and read separately with no rounding or conversion in this file.
     */
    public abstract void setHeightCm(@Nullable Integer heightCm);

    @Nullable
    public abstract Integer getHeightCm();

    public abstract void setHeightInch(@Nullable Integer heightInch);

    @Nullable
    public abstract Integer getHeightInch();

    /**
     * Eye and hair colour are plain strings, so any coding or wording of the colour is passed
     * through as given, with null meaning none was set.
     */
    public abstract void setEyeColor(@Nullable String eyeColor);

    @Nullable
    public abstract String getEyeColor();

    public abstract void setHairColor(@Nullable String hairColor);

    @Nullable
    public abstract String getHairColor();

    /**
     * The document number is textual and nullable; it has both a setter and a getter, unlike the
     * document type below.
     */
    public abstract void setDocumentNumber(@Nullable String documentNumber);

    @Nullable
    public abstract String getDocumentNumber();

    /**
     * Takes the IdCaptureDocumentType enum, nullable; no getter for the document type is declared
     * here, so it is write-only from this class's point of view.
     */
    public abstract void setDocumentType(@Nullable IdCaptureDocumentType documentType);

    /**
     * The jurisdiction is stored both as free text here and as an ISO string below, two
     * independent properties with separate getters.
     */
    public abstract void setIssuingJurisdiction(@Nullable String issuingJurisdiction);

    @Nullable
    public abstract String getIssuingJurisdiction();

    public abstract void setIssuingJurisdictionIso(@Nullable String issuingJurisdictionIso);

    @Nullable
    public abstract String getIssuingJurisdictionIso();

    /**
     * Nullable ISO text for the issuing country; no matching getter is declared, and the country
     * can also be given as an IdCaptureRegion through setIssuingCountry.
     */
    public abstract void setIssuingCountryIso(@Nullable String issuingCountryIso);

    /**
     * Unlike the ISO setter above, this one demands a non-null IdCaptureRegion, and it too has no
     * getter in this class.
     */
    public abstract void setIssuingCountry(@NonNull IdCaptureRegion issuingCountry);

    /**
     * Boxed Boolean so three states can be set: true, false and null.
     */
    public abstract void setIsRealId(@Nullable Boolean isRealId);

    /**
     * Returns Boolean, not boolean: a plain if (result.isRealId()) auto-unboxes and throws
     * NullPointerException when the value is null, so callers should compare with
     * Boolean.TRUE.equals(result.isRealId()) or check for null first.
     */
    @Nullable
    public abstract Boolean isRealId();

    /**
     * Dates are passed as NativeDate objects, nullable in both directions; expiry, issue and birth
     * each have their own setter and getter pair with no checks here that one date precedes
     * another.
     */
    public abstract void setDateOfExpiry(@Nullable NativeDate dateOfExpiry);

    @Nullable
    public abstract NativeDate getDateOfExpiry();

    public abstract void setDateOfIssue(@Nullable NativeDate dateOfIssue);

    @Nullable
    public abstract NativeDate getDateOfIssue();

    public abstract void setDateOfBirth(@Nullable NativeDate dateOfBirth);

    @Nullable
    public abstract NativeDate getDateOfBirth();

    /**
     * Address is a single string rather than structured parts, so any line breaks or separators
     * travel unchanged through the native call.
     */
    public abstract void setAddress(@Nullable String address);

    @Nullable
    public abstract String getAddress();

    /**
     * Nationality is free text, independent of the ISO-coded country fields further down.
     */
    public abstract void setNationality(@Nullable String nationality);

    @Nullable
    public abstract String getNationality();

    /**
     * The three alias name parts are independent nullable strings, stored and read one by one like
     * the primary name parts.
     */
    public abstract void setAliasGivenName(@Nullable String aliasGivenName);

    @Nullable
    public abstract String getAliasGivenName();

    public abstract void setAliasFamilyName(@Nullable String aliasFamilyName);

    @Nullable
    public abstract String getAliasFamilyName();

    public abstract void setAliasSuffixName(@Nullable String aliasSuffixName);

    @Nullable
    public abstract String getAliasSuffixName();

    /**
     * Textual and nullable, kept apart from the document number so the two can differ or either be
     * absent.
     */
    public abstract void setDocumentDiscriminatorNumber(@Nullable String documentDiscriminatorNumber);

    @Nullable
    public abstract String getDocumentDiscriminatorNumber();

    public abstract void setBloodType(@Nullable String bloodType);

    @Nullable
    public abstract String getBloodType();

    /**
     * Blood type and race are plain nullable strings passed through without validation on the Java
     * side.
     */
    public abstract void setRace(@Nullable String race);

    @Nullable
    public abstract String getRace();

    /**
     * Country of birth exists as free text here and as ISO text below; the two are set separately
     * and neither is derived from the other in this file.
     */
    public abstract void setCountryOfBirth(@Nullable String countryOfBirth);

    @Nullable
    public abstract String getCountryOfBirth();

    public abstract void setCountryOfBirthIso(@Nullable String countryOfBirthIso);

    @Nullable
    public abstract String getCountryOfBirthIso();

    /**
     * Place of birth is a separate string from the country of birth, so a result can carry one
     * without the other.
     */
    public abstract void setPlaceOfBirth(@Nullable String placeOfBirth);

    @Nullable
    public abstract String getPlaceOfBirth();

    public abstract void setCitizenshipStatus(@Nullable String citizenshipStatus);

    @Nullable
    public abstract String getCitizenshipStatus();

    /**
     * Another NativeDate property, handled exactly like the expiry and issue dates: nullable in
     * and out, no ordering check.
     */
    public abstract void setCardRevisionDate(@Nullable NativeDate cardRevisionDate);

    @Nullable
    public abstract NativeDate getCardRevisionDate();

    /**
     * Image data is carried as a String, not as a byte array, so callers must decode it themselves
     * before treating it as binary data.
     */
    public abstract void setJpegData(@Nullable String jpegData);

    @Nullable
    public abstract String getJpegData();

    /**
     * Each truncation marker is a separate nullable string beside the name it relates to; setting
     * a name does not set or clear its truncation value.
     */
    public abstract void setFirstNameTruncation(@Nullable String firstNameTruncation);

    @Nullable
    public abstract String getFirstNameTruncation();

    public abstract void setLastNameTruncation(@Nullable String lastNameTruncation);

    @Nullable
    public abstract String getLastNameTruncation();

    /**
     * The middle name has its own property plus, below, its own truncation value, a middle initial
     * and a first name without the middle name; none of these is computed from another here.
     */
    public abstract void setMiddleName(@Nullable String middleName);

    @Nullable
    public abstract String getMiddleName();

    public abstract void setMiddleNameTruncation(@Nullable String middleNameTruncation);

    @Nullable
    public abstract String getMiddleNameTruncation();

    /**
     * Stored on its own, so it need not equal the first character of getMiddleName; for example a
     * middle name of null with an initial of "J" is representable.
     */
    public abstract void setPersonMiddleInitial(@Nullable String personMiddleInitial);

    @Nullable
    public abstract String getPersonMiddleInitial();

    /**
     * Independent of getFirstName: both may be set to different strings, and writing one leaves
     * the other as it was.
     */
    public abstract void setFirstNameWithoutMiddleName(@Nullable String firstNameWithoutMiddleName);

    @Nullable
    public abstract String getFirstNameWithoutMiddleName();

    /**
     * Nullable string; set and read like the other document descriptors.
     */
    public abstract void setDocumentCopy(@Nullable String documentCopy);

    @Nullable
    public abstract String getDocumentCopy();

    /**
     * Prefix and suffix are two separate nullable strings, not combined into the full name by this
     * class.
     */
    public abstract void setDriverNamePrefix(@Nullable String driverNamePrefix);

    @Nullable
    public abstract String getDriverNamePrefix();

    public abstract void setDriverNameSuffix(@Nullable String driverNameSuffix);

    @Nullable
    public abstract String getDriverNameSuffix();

    /**
     * Restriction codes are a list of Integer, whereas the endorsements below are a single String,
     * so the two collections of codes have different shapes and need separate handling.
     */
    public abstract void setDriverRestrictionCodes(@Nullable ArrayList<Integer> driverRestrictionCodes);

    @Nullable
    public abstract ArrayList<Integer> getDriverRestrictionCodes();

    /**
     * A single string, so any list of endorsements is encoded inside the text rather than as
     * separate elements.
     */
    public abstract void setEndorsementsCode(@Nullable String endorsementsCode);

    @Nullable
    public abstract String getEndorsementsCode();

    public abstract void setLicenseCountryOfIssue(@Nullable String licenseCountryOfIssue);

    @Nullable
    public abstract String getLicenseCountryOfIssue();

    /**
     * Vehicle class is one string here, while detailed vehicle restrictions are a list of
     * NativeVehicleRestriction objects below.
     */
    public abstract void setVehicleClass(@Nullable String vehicleClass);

    @Nullable
    public abstract String getVehicleClass();

    /**
     * A list of structured NativeVehicleRestriction values, nullable as a whole; passing an empty
     * list and passing null are different inputs.
     */
    public abstract void setVehicleRestrictions(@Nullable ArrayList<NativeVehicleRestriction> vehicleRestrictions);

    @Nullable
    public abstract ArrayList<NativeVehicleRestriction> getVehicleRestrictions();

    /**
     * Card instance and person identifiers are strings, which keeps leading zeros and any
     * non-digit characters intact.
     */
    public abstract void setCardInstanceIdentifier(@Nullable String cardInstanceIdentifier);

    @Nullable
    public abstract String getCardInstanceIdentifier();

    public abstract void setEdiPersonIdentifier(@Nullable String ediPersonIdentifier);

    @Nullable
    public abstract String getEdiPersonIdentifier();

    /**
     * The flag fields come in code and description pairs, each half a separate nullable string;
     * setting a code does not fill in its description, so both halves must be written when both
     * are known.
     */
    public abstract void setCivilianHealthCareFlagCode(@Nullable String civilianHealthCareFlagCode);

    @Nullable
    public abstract String getCivilianHealthCareFlagCode();

    public abstract void setCivilianHealthCareFlagDescription(@Nullable String civilianHealthCareFlagDescription);

    @Nullable
    public abstract String getCivilianHealthCareFlagDescription();

    /**
     * Same code and description pairing as the health-care flag above.
     */
    public abstract void setCommissaryFlagCode(@Nullable String commissaryFlagCode);

    @Nullable
    public abstract String getCommissaryFlagCode();

    public abstract void setCommissaryFlagDescription(@Nullable String commissaryFlagDescription);

    @Nullable
    public abstract String getCommissaryFlagDescription();

    /**
     * Same code and description pairing.
     */
    public abstract void setDirectCareFlagCode(@Nullable String directCareFlagCode);

    @Nullable
    public abstract String getDirectCareFlagCode();

    public abstract void setDirectCareFlagDescription(@Nullable String directCareFlagDescription);

    @Nullable
    public abstract String getDirectCareFlagDescription();

    /**
     * Same code and description pairing.
     */
    public abstract void setExchangeFlagCode(@Nullable String exchangeFlagCode);

    @Nullable
    public abstract String getExchangeFlagCode();

    public abstract void setExchangeFlagDescription(@Nullable String exchangeFlagDescription);

    @Nullable
    public abstract String getExchangeFlagDescription();

    /**
     * Same code and description pairing; the name is used as it stands.
     */
    public abstract void setMwrFlagCode(@Nullable String mwrFlagCode);

    @Nullable
    public abstract String getMwrFlagCode();

    public abstract void setMwrFlagDescription(@Nullable String mwrFlagDescription);

    @Nullable
    public abstract String getMwrFlagDescription();

    /**
     * Effective and expiry dates for this coverage are two NativeDate properties with no ordering
     * check between them on the Java side.
     */
    public abstract void setChampusEffectiveDate(@Nullable NativeDate champusEffectiveDate);

    @Nullable
    public abstract NativeDate getChampusEffectiveDate();

    public abstract void setChampusExpiryDate(@Nullable NativeDate champusExpiryDate);

    @Nullable
    public abstract NativeDate getChampusExpiryDate();

    /**
     * Here the code is an Integer while its description is a String, unlike the flag pairs above
     * where both halves are strings; null and 0 are distinct codes.
     */
    public abstract void setDeersDependentSuffixCode(@Nullable Integer deersDependentSuffixCode);

    @Nullable
    public abstract Integer getDeersDependentSuffixCode();

    public abstract void setDeersDependentSuffixDescription(@Nullable String deersDependentSuffixDescription);

    @Nullable
    public abstract String getDeersDependentSuffixDescription();

    /**
     * Nullable Integer; unboxing a null return into an int throws NullPointerException.
     */
    public abstract void setFamilySequenceNumber(@Nullable Integer familySequenceNumber);

    @Nullable
    public abstract Integer getFamilySequenceNumber();

    /**
     * Restrictions and service codes are single nullable strings.
     */
    public abstract void setRestrictionsCode(@Nullable String restrictionsCode);

    @Nullable
    public abstract String getRestrictionsCode();

    public abstract void setServiceCode(@Nullable String serviceCode);

    @Nullable
    public abstract String getServiceCode();

    /**
     * Holds a nested NativeProfessionalDrivingPermit object, nullable, set and read as a whole
     * rather than field by field through this class.
     */
    public abstract void setProfessionalDrivingPermit(@Nullable NativeProfessionalDrivingPermit professionalDrivingPermit);

    @Nullable
    public abstract NativeProfessionalDrivingPermit getProfessionalDrivingPermit();

    /**
     * Form number and identification type are nullable strings passed through as given.
     */
    public abstract void setFormNumber(@Nullable String formNumber);

    @Nullable
    public abstract String getFormNumber();

    public abstract void setIdentificationType(@Nullable String identificationType);

    @Nullable
    public abstract String getIdentificationType();

    /**
     * The person designator is split into an Integer document value and a String type code, set
     * and read separately.
     */
    public abstract void setPersonDesignatorDocument(@Nullable Integer personDesignatorDocument);

    @Nullable
    public abstract Integer getPersonDesignatorDocument();

    public abstract void setPersonDesignatorTypeCode(@Nullable String personDesignatorTypeCode);

    @Nullable
    public abstract String getPersonDesignatorTypeCode();

    /**
     * Sponsor flag and name are independent nullable strings.
     */
    public abstract void setSponsorFlag(@Nullable String sponsorFlag);

    @Nullable
    public abstract String getSponsorFlag();

    public abstract void setSponsorName(@Nullable String sponsorName);

    @Nullable
    public abstract String getSponsorName();

    /**
     * Numeric, unlike the string person identifiers above, so a value with leading zeros cannot
     * keep them once stored here.
     */
    public abstract void setSponsorPersonDesignatorIdentifier(@Nullable Integer sponsorPersonDesignatorIdentifier);

    @Nullable
    public abstract Integer getSponsorPersonDesignatorIdentifier();

    /**
     * Status code and its description form another code-and-text pair written separately.
     */
    public abstract void setStatusCode(@Nullable String statusCode);

    @Nullable
    public abstract String getStatusCode();

    public abstract void setStatusCodeDescription(@Nullable String statusCodeDescription);

    @Nullable
    public abstract String getStatusCodeDescription();

    /**
     * Branch of service and convention category are plain nullable strings.
     */
    public abstract void setBranchOfService(@Nullable String branchOfService);

    @Nullable
    public abstract String getBranchOfService();

    public abstract void setGenevaConventionCategory(@Nullable String genevaConventionCategory);

    @Nullable
    public abstract String getGenevaConventionCategory();

    /**
     * The pay grade, plan code and plan grade code are three separate strings; none is assembled
     * from the others here.
     */
    public abstract void setPayGrade(@Nullable String payGrade);

    @Nullable
    public abstract String getPayGrade();

    public abstract void setPayPlanCode(@Nullable String payPlanCode);

    @Nullable
    public abstract String getPayPlanCode();

    public abstract void setPayPlanGradeCode(@Nullable String payPlanGradeCode);

    @Nullable
    public abstract String getPayPlanGradeCode();

    /**
     * Personal id number and its type are separate strings, so a number can be stored without a
     * type and the other way round.
     */
    public abstract void setPersonalIdNumber(@Nullable String personalIdNumber);

    @Nullable
    public abstract String getPersonalIdNumber();

    public abstract void setPersonalIdNumberType(@Nullable String personalIdNumberType);

    @Nullable
    public abstract String getPersonalIdNumberType();

    /**
     * Personnel category code and entitlement condition type are independent nullable strings.
     */
    public abstract void setPersonnelCategoryCode(@Nullable String personnelCategoryCode);

    @Nullable
    public abstract String getPersonnelCategoryCode();

    public abstract void setPersonnelEntitlementConditionType(@Nullable String personnelEntitlementConditionType);

    @Nullable
    public abstract String getPersonnelEntitlementConditionType();

    /**
     * Rank is free text, passed through unchanged.
     */
    public abstract void setRank(@Nullable String rank);

    @Nullable
    public abstract String getRank();

    /**
     * Relationship code and description are another separately written pair.
     */
    public abstract void setRelationshipCode(@Nullable String relationshipCode);

    @Nullable
    public abstract String getRelationshipCode();

    public abstract void setRelationshipDescription(@Nullable String relationshipDescription);

    @Nullable
    public abstract String getRelationshipDescription();

    /**
     * Security code is a nullable string with the usual setter and getter pair.
     */
    public abstract void setSecurityCode(@Nullable String securityCode);

    @Nullable
    public abstract String getSecurityCode();

    /**
     * The raw payload is read-only from this class: there is no setRawData, so it can only be
     * filled on the native side.
     */
    @Nullable
    public abstract String getRawData();

    /**
     * Asks, per field, whether the stored value was anonymized; the argument is a non-null
     * IdFieldType and the answer is a primitive boolean, so unlike the Boolean getters it cannot
     * be null.
     */
    public abstract boolean isAnonymized(@NonNull IdFieldType field);

    /**
     * Final implementation of every abstract method above, enforced by the compiler since the
     * class is neither abstract nor missing an override. Each override is one line that calls a
     * private native_ method with this.nativeRef, so the proxy adds no checks, caching or
     * conversion of its own.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeBarcodeResult
    {
        /**
         * The handle to the native object; final and checked non-zero at construction, then passed
         * as the first argument of every native_ call.
         */
        private final long nativeRef;
        /**
         * Starts as false when the proxy is built.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy; none of the shown
         * methods calls it either.
         */
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before registration: new CppProxy(0) throws
            // RuntimeException("nativeRef is zero"), nativeRef is never assigned and register is
            // not reached, so no proxy with a zero handle is ever registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration happens only after the handle is stored and checked, so
            // NativeObjectManager receives this proxy paired with its non-zero handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed on the handle alone, so it can be called with a stored long without a
         * live proxy object.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * The proxy's parameter carries no nullness annotation; the non-null contract comes from
         * the abstract declaration, and this body passes the map on without checking it.
         */
        @Override
        public void setDictionary(HashMap<String, String> dictionary)
        {
            native_setDictionary(this.nativeRef, dictionary);
        }
        /**
         * Each native_ method is private and takes the handle explicitly as its first parameter;
         * this pattern holds for every pair that follows.
         */
        private native void native_setDictionary(long _nativeRef, HashMap<String, String> dictionary);

        /**
         * Returns whatever the native call yields, including null; no defensive copy or empty-map
         * default is added on the Java side.
         */
        @Override
        public HashMap<String, String> getDictionary()
        {
            return native_getDictionary(this.nativeRef);
        }
        private native HashMap<String, String> native_getDictionary(long _nativeRef);

        @Override
        public void setVersion(String version)
        {
            native_setVersion(this.nativeRef, version);
        }
        private native void native_setVersion(long _nativeRef, String version);

        @Override
        public String getVersion()
        {
            return native_getVersion(this.nativeRef);
        }
        private native String native_getVersion(long _nativeRef);

        /**
         * A boxed Integer, null included, is handed straight to native code.
         */
        @Override
        public void setAamvaVersion(Integer aamvaVersion)
        {
            native_setAamvaVersion(this.nativeRef, aamvaVersion);
        }
        private native void native_setAamvaVersion(long _nativeRef, Integer aamvaVersion);

        @Override
        public Integer getAamvaVersion()
        {
            return native_getAamvaVersion(this.nativeRef);
        }
        private native Integer native_getAamvaVersion(long _nativeRef);

        @Override
        public void setJurisdictionVersion(Integer jurisdictionVersion)
        {
            native_setJurisdictionVersion(this.nativeRef, jurisdictionVersion);
        }
        private native void native_setJurisdictionVersion(long _nativeRef, Integer jurisdictionVersion);

        @Override
        public Integer getJurisdictionVersion()
        {
            return native_getJurisdictionVersion(this.nativeRef);
        }
        private native Integer native_getJurisdictionVersion(long _nativeRef);

        @Override
        public void setIIN(String iin)
        {
            native_setIIN(this.nativeRef, iin);
        }
        private native void native_setIIN(long _nativeRef, String iin);

        @Override
        public String getIIN()
        {
            return native_getIIN(this.nativeRef);
        }
        private native String native_getIIN(long _nativeRef);

        /**
         * The list passes to native code in one call; the proxy neither copies it nor rejects
         * nulls.
         */
        @Override
        public void setCategories(ArrayList<String> categories)
        {
            native_setCategories(this.nativeRef, categories);
        }
        private native void native_setCategories(long _nativeRef, ArrayList<String> categories);

        @Override
        public ArrayList<String> getCategories()
        {
            return native_getCategories(this.nativeRef);
        }
        private native ArrayList<String> native_getCategories(long _nativeRef);

        @Override
        public void setFirstName(String firstName)
        {
            native_setFirstName(this.nativeRef, firstName);
        }
        private native void native_setFirstName(long _nativeRef, String firstName);

        @Override
        public String getFirstName()
        {
            return native_getFirstName(this.nativeRef);
        }
        private native String native_getFirstName(long _nativeRef);

        @Override
        public void setLastName(String lastName)
        {
            native_setLastName(this.nativeRef, lastName);
        }
        private native void native_setLastName(long _nativeRef, String lastName);

        @Override
        public String getLastName()
        {
            return native_getLastName(this.nativeRef);
        }
        private native String native_getLastName(long _nativeRef);

        @Override
        public void setFullName(String fullName)
        {
            native_setFullName(this.nativeRef, fullName);
        }
        private native void native_setFullName(long _nativeRef, String fullName);

        @Override
        public String getFullName()
        {
            return native_getFullName(this.nativeRef);
        }
        private native String native_getFullName(long _nativeRef);

        /**
         * The proxy declares its overrides in a different order from the abstract class; matching
         * is by name and signature only, so the order has no effect.
         */
        @Override
        public String getSex()
        {
            return native_getSex(this.nativeRef);
        }
        private native String native_getSex(long _nativeRef);

        /**
         * Returns the NativeDate produced by native code, possibly null, without conversion.
         */
        @Override
        public NativeDate getDateOfBirth()
        {
            return native_getDateOfBirth(this.nativeRef);
        }
        private native NativeDate native_getDateOfBirth(long _nativeRef);

        @Override
        public String getNationality()
        {
            return native_getNationality(this.nativeRef);
        }
        private native String native_getNationality(long _nativeRef);

        @Override
        public String getAddress()
        {
            return native_getAddress(this.nativeRef);
        }
        private native String native_getAddress(long _nativeRef);

        @Override
        public String getDocumentNumber()
        {
            return native_getDocumentNumber(this.nativeRef);
        }
        private native String native_getDocumentNumber(long _nativeRef);

        @Override
        public NativeDate getDateOfExpiry()
        {
            return native_getDateOfExpiry(this.nativeRef);
        }
        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        @Override
        public NativeDate getDateOfIssue()
        {
            return native_getDateOfIssue(this.nativeRef);
        }
        private native NativeDate native_getDateOfIssue(long _nativeRef);

        /**
         * The field enum and the handle go to native code together; the primitive boolean return
         * means native code must supply a definite answer.
         */
        @Override
        public boolean isAnonymized(IdFieldType field)
        {
            return native_isAnonymized(this.nativeRef, field);
        }
        private native boolean native_isAnonymized(long _nativeRef, IdFieldType field);

        /**
         * No null check here, though the abstract declaration requires a non-null Sex.
         */
        @Override
        public void setSexType(Sex sexType)
        {
            native_setSexType(this.nativeRef, sexType);
        }
        private native void native_setSexType(long _nativeRef, Sex sexType);

        /**
         * The text form of sex has its own native setter separate from the enum form above, so the
         * two values are sent over different calls.
         */
        @Override
        public void setSex(String sex)
        {
            native_setSex(this.nativeRef, sex);
        }
        private native void native_setSex(long _nativeRef, String sex);

        /**
         * Each unit has its own native setter and getter pair, so no unit conversion can happen on
         * the Java side.
         */
        @Override
        public void setWeightKg(Integer weightKg)
        {
            native_setWeightKg(this.nativeRef, weightKg);
        }
        private native void native_setWeightKg(long _nativeRef, Integer weightKg);

        @Override
        public Integer getWeightKg()
        {
            return native_getWeightKg(this.nativeRef);
        }
        private native Integer native_getWeightKg(long _nativeRef);

        @Override
        public void setWeightLbs(Integer weightLbs)
        {
            native_setWeightLbs(this.nativeRef, weightLbs);
        }
        private native void native_setWeightLbs(long _nativeRef, Integer weightLbs);

        @Override
        public Integer getWeightLbs()
        {
            return native_getWeightLbs(this.nativeRef);
        }
        private native Integer native_getWeightLbs(long _nativeRef);

        @Override
        public void setHeightCm(Integer heightCm)
        {
            native_setHeightCm(this.nativeRef, heightCm);
        }
        private native void native_setHeightCm(long _nativeRef, Integer heightCm);

        @Override
        public Integer getHeightCm()
        {
            return native_getHeightCm(this.nativeRef);
        }
        private native Integer native_getHeightCm(long _nativeRef);

        @Override
        public void setHeightInch(Integer heightInch)
        {
            native_setHeightInch(this.nativeRef, heightInch);
        }
        private native void native_setHeightInch(long _nativeRef, Integer heightInch);

        @Override
        public Integer getHeightInch()
        {
            return native_getHeightInch(this.nativeRef);
        }
        private native Integer native_getHeightInch(long _nativeRef);

        @Override
        public void setEyeColor(String eyeColor)
        {
            native_setEyeColor(this.nativeRef, eyeColor);
        }
        private native void native_setEyeColor(long _nativeRef, String eyeColor);

        @Override
        public String getEyeColor()
        {
            return native_getEyeColor(this.nativeRef);
        }
        private native String native_getEyeColor(long _nativeRef);

        @Override
        public void setHairColor(String hairColor)
        {
            native_setHairColor(this.nativeRef, hairColor);
        }
        private native void native_setHairColor(long _nativeRef, String hairColor);

        @Override
        public String getHairColor()
        {
            return native_getHairColor(this.nativeRef);
        }
        private native String native_getHairColor(long _nativeRef);

        @Override
        public void setDocumentNumber(String documentNumber)
        {
            native_setDocumentNumber(this.nativeRef, documentNumber);
        }
        private native void native_setDocumentNumber(long _nativeRef, String documentNumber);

        /**
         * Forwards the enum, possibly null; there is no native getter for it in this proxy.
         */
        @Override
        public void setDocumentType(IdCaptureDocumentType documentType)
        {
            native_setDocumentType(this.nativeRef, documentType);
        }
        private native void native_setDocumentType(long _nativeRef, IdCaptureDocumentType documentType);

        @Override
        public void setIssuingJurisdiction(String issuingJurisdiction)
        {
            native_setIssuingJurisdiction(this.nativeRef, issuingJurisdiction);
        }
        private native void native_setIssuingJurisdiction(long _nativeRef, String issuingJurisdiction);

        @Override
        public String getIssuingJurisdiction()
        {
            return native_getIssuingJurisdiction(this.nativeRef);
        }
        private native String native_getIssuingJurisdiction(long _nativeRef);

        @Override
        public void setIssuingJurisdictionIso(String issuingJurisdictionIso)
        {
            native_setIssuingJurisdictionIso(this.nativeRef, issuingJurisdictionIso);
        }
        private native void native_setIssuingJurisdictionIso(long _nativeRef, String issuingJurisdictionIso);

        @Override
        public String getIssuingJurisdictionIso()
        {
            return native_getIssuingJurisdictionIso(this.nativeRef);
        }
        private native String native_getIssuingJurisdictionIso(long _nativeRef);

        @Override
        public void setIssuingCountryIso(String issuingCountryIso)
        {
            native_setIssuingCountryIso(this.nativeRef, issuingCountryIso);
        }
        private native void native_setIssuingCountryIso(long _nativeRef, String issuingCountryIso);

        /**
         * Forwards the region object; as with the enum sex setter, the non-null requirement is
         * only declared on the abstract method.
         */
        @Override
        public void setIssuingCountry(IdCaptureRegion issuingCountry)
        {
            native_setIssuingCountry(this.nativeRef, issuingCountry);
        }
        private native void native_setIssuingCountry(long _nativeRef, IdCaptureRegion issuingCountry);

        @Override
        public void setIsRealId(Boolean isRealId)
        {
            native_setIsRealId(this.nativeRef, isRealId);
        }
        private native void native_setIsRealId(long _nativeRef, Boolean isRealId);

        /**
         * Returns the native Boolean as is, so the three-state result reaches callers unchanged.
         */
        @Override
        public Boolean isRealId()
        {
            return native_isRealId(this.nativeRef);
        }
        private native Boolean native_isRealId(long _nativeRef);

        /**
         * Passes the NativeDate reference across the native boundary with no date validation in
         * Java.
         */
        @Override
        public void setDateOfExpiry(NativeDate dateOfExpiry)
        {
            native_setDateOfExpiry(this.nativeRef, dateOfExpiry);
        }
        private native void native_setDateOfExpiry(long _nativeRef, NativeDate dateOfExpiry);

        @Override
        public void setDateOfIssue(NativeDate dateOfIssue)
        {
            native_setDateOfIssue(this.nativeRef, dateOfIssue);
        }
        private native void native_setDateOfIssue(long _nativeRef, NativeDate dateOfIssue);

        @Override
        public void setDateOfBirth(NativeDate dateOfBirth)
        {
            native_setDateOfBirth(this.nativeRef, dateOfBirth);
        }
        private native void native_setDateOfBirth(long _nativeRef, NativeDate dateOfBirth);

        @Override
        public void setAddress(String address)
        {
            native_setAddress(this.nativeRef, address);
        }
        private native void native_setAddress(long _nativeRef, String address);

        @Override
        public void setNationality(String nationality)
        {
            native_setNationality(this.nativeRef, nationality);
        }
        private native void native_setNationality(long _nativeRef, String nationality);

        @Override
        public void setAliasGivenName(String aliasGivenName)
        {
            native_setAliasGivenName(this.nativeRef, aliasGivenName);
        }
        private native void native_setAliasGivenName(long _nativeRef, String aliasGivenName);

        @Override
        public String getAliasGivenName()
        {
            return native_getAliasGivenName(this.nativeRef);
        }
        private native String native_getAliasGivenName(long _nativeRef);

        @Override
        public void setAliasFamilyName(String aliasFamilyName)
        {
            native_setAliasFamilyName(this.nativeRef, aliasFamilyName);
        }
        private native void native_setAliasFamilyName(long _nativeRef, String aliasFamilyName);

        @Override
        public String getAliasFamilyName()
        {
            return native_getAliasFamilyName(this.nativeRef);
        }
        private native String native_getAliasFamilyName(long _nativeRef);

        @Override
        public void setAliasSuffixName(String aliasSuffixName)
        {
            native_setAliasSuffixName(this.nativeRef, aliasSuffixName);
        }
        private native void native_setAliasSuffixName(long _nativeRef, String aliasSuffixName);

        @Override
        public String getAliasSuffixName()
        {
            return native_getAliasSuffixName(this.nativeRef);
        }
        private native String native_getAliasSuffixName(long _nativeRef);

        @Override
        public void setDocumentDiscriminatorNumber(String documentDiscriminatorNumber)
        {
            native_setDocumentDiscriminatorNumber(this.nativeRef, documentDiscriminatorNumber);
        }
        private native void native_setDocumentDiscriminatorNumber(long _nativeRef, String documentDiscriminatorNumber);

        @Override
        public String getDocumentDiscriminatorNumber()
        {
            return native_getDocumentDiscriminatorNumber(this.nativeRef);
        }
        private native String native_getDocumentDiscriminatorNumber(long _nativeRef);

        @Override
        public void setBloodType(String bloodType)
        {
            native_setBloodType(this.nativeRef, bloodType);
        }
        private native void native_setBloodType(long _nativeRef, String bloodType);

        @Override
        public String getBloodType()
        {
            return native_getBloodType(this.nativeRef);
        }
        private native String native_getBloodType(long _nativeRef);

        @Override
        public void setRace(String race)
        {
            native_setRace(this.nativeRef, race);
        }
        private native void native_setRace(long _nativeRef, String race);

        @Override
        public String getRace()
        {
            return native_getRace(this.nativeRef);
        }
        private native String native_getRace(long _nativeRef);

        @Override
        public void setCountryOfBirth(String countryOfBirth)
        {
            native_setCountryOfBirth(this.nativeRef, countryOfBirth);
        }
        private native void native_setCountryOfBirth(long _nativeRef, String countryOfBirth);

        @Override
        public String getCountryOfBirth()
        {
            return native_getCountryOfBirth(this.nativeRef);
        }
        private native String native_getCountryOfBirth(long _nativeRef);

        @Override
        public void setCountryOfBirthIso(String countryOfBirthIso)
        {
            native_setCountryOfBirthIso(this.nativeRef, countryOfBirthIso);
        }
        private native void native_setCountryOfBirthIso(long _nativeRef, String countryOfBirthIso);

        @Override
        public String getCountryOfBirthIso()
        {
            return native_getCountryOfBirthIso(this.nativeRef);
        }
        private native String native_getCountryOfBirthIso(long _nativeRef);

        @Override
        public void setPlaceOfBirth(String placeOfBirth)
        {
            native_setPlaceOfBirth(this.nativeRef, placeOfBirth);
        }
        private native void native_setPlaceOfBirth(long _nativeRef, String placeOfBirth);

        @Override
        public String getPlaceOfBirth()
        {
            return native_getPlaceOfBirth(this.nativeRef);
        }
        private native String native_getPlaceOfBirth(long _nativeRef);

        @Override
        public void setCitizenshipStatus(String citizenshipStatus)
        {
            native_setCitizenshipStatus(this.nativeRef, citizenshipStatus);
        }
        private native void native_setCitizenshipStatus(long _nativeRef, String citizenshipStatus);

        @Override
        public String getCitizenshipStatus()
        {
            return native_getCitizenshipStatus(this.nativeRef);
        }
        private native String native_getCitizenshipStatus(long _nativeRef);

        @Override
        public void setCardRevisionDate(NativeDate cardRevisionDate)
        {
            native_setCardRevisionDate(this.nativeRef, cardRevisionDate);
        }
        private native void native_setCardRevisionDate(long _nativeRef, NativeDate cardRevisionDate);

        @Override
        public NativeDate getCardRevisionDate()
        {
            return native_getCardRevisionDate(this.nativeRef);
        }
        private native NativeDate native_getCardRevisionDate(long _nativeRef);

        /**
         * The image payload travels as a String in both directions.
         */
        @Override
        public void setJpegData(String jpegData)
        {
            native_setJpegData(this.nativeRef, jpegData);
        }
        private native void native_setJpegData(long _nativeRef, String jpegData);

        @Override
        public String getJpegData()
        {
            return native_getJpegData(this.nativeRef);
        }
        private native String native_getJpegData(long _nativeRef);

        @Override
        public void setFirstNameTruncation(String firstNameTruncation)
        {
            native_setFirstNameTruncation(this.nativeRef, firstNameTruncation);
        }
        private native void native_setFirstNameTruncation(long _nativeRef, String firstNameTruncation);

        @Override
        public String getFirstNameTruncation()
        {
            return native_getFirstNameTruncation(this.nativeRef);
        }
        private native String native_getFirstNameTruncation(long _nativeRef);

        @Override
        public void setLastNameTruncation(String lastNameTruncation)
        {
            native_setLastNameTruncation(this.nativeRef, lastNameTruncation);
        }
        private native void native_setLastNameTruncation(long _nativeRef, String lastNameTruncation);

        @Override
        public String getLastNameTruncation()
        {
            return native_getLastNameTruncation(this.nativeRef);
        }
        private native String native_getLastNameTruncation(long _nativeRef);

        @Override
        public void setMiddleName(String middleName)
        {
            native_setMiddleName(this.nativeRef, middleName);
        }
        private native void native_setMiddleName(long _nativeRef, String middleName);

        @Override
        public String getMiddleName()
        {
            return native_getMiddleName(this.nativeRef);
        }
        private native String native_getMiddleName(long _nativeRef);

        @Override
        public void setMiddleNameTruncation(String middleNameTruncation)
        {
            native_setMiddleNameTruncation(this.nativeRef, middleNameTruncation);
        }
        private native void native_setMiddleNameTruncation(long _nativeRef, String middleNameTruncation);

        @Override
        public String getMiddleNameTruncation()
        {
            return native_getMiddleNameTruncation(this.nativeRef);
        }
        private native String native_getMiddleNameTruncation(long _nativeRef);

        @Override
        public void setPersonMiddleInitial(String personMiddleInitial)
        {
            native_setPersonMiddleInitial(this.nativeRef, personMiddleInitial);
        }
        private native void native_setPersonMiddleInitial(long _nativeRef, String personMiddleInitial);

        @Override
        public String getPersonMiddleInitial()
        {
            return native_getPersonMiddleInitial(this.nativeRef);
        }
        private native String native_getPersonMiddleInitial(long _nativeRef);

        @Override
        public void setFirstNameWithoutMiddleName(String firstNameWithoutMiddleName)
        {
            native_setFirstNameWithoutMiddleName(this.nativeRef, firstNameWithoutMiddleName);
        }
        private native void native_setFirstNameWithoutMiddleName(long _nativeRef, String firstNameWithoutMiddleName);

        @Override
        public String getFirstNameWithoutMiddleName()
        {
            return native_getFirstNameWithoutMiddleName(this.nativeRef);
        }
        private native String native_getFirstNameWithoutMiddleName(long _nativeRef);

        @Override
        public void setDocumentCopy(String documentCopy)
        {
            native_setDocumentCopy(this.nativeRef, documentCopy);
        }
        private native void native_setDocumentCopy(long _nativeRef, String documentCopy);

        @Override
        public String getDocumentCopy()
        {
            return native_getDocumentCopy(this.nativeRef);
        }
        private native String native_getDocumentCopy(long _nativeRef);

        @Override
        public void setDriverNamePrefix(String driverNamePrefix)
        {
            native_setDriverNamePrefix(this.nativeRef, driverNamePrefix);
        }
        private native void native_setDriverNamePrefix(long _nativeRef, String driverNamePrefix);

        @Override
        public String getDriverNamePrefix()
        {
            return native_getDriverNamePrefix(this.nativeRef);
        }
        private native String native_getDriverNamePrefix(long _nativeRef);

        @Override
        public void setDriverNameSuffix(String driverNameSuffix)
        {
            native_setDriverNameSuffix(this.nativeRef, driverNameSuffix);
        }
        private native void native_setDriverNameSuffix(long _nativeRef, String driverNameSuffix);

        @Override
        public String getDriverNameSuffix()
        {
            return native_getDriverNameSuffix(this.nativeRef);
        }
        private native String native_getDriverNameSuffix(long _nativeRef);

        /**
         * An Integer list goes to native code as one ArrayList argument.
         */
        @Override
        public void setDriverRestrictionCodes(ArrayList<Integer> driverRestrictionCodes)
        {
            native_setDriverRestrictionCodes(this.nativeRef, driverRestrictionCodes);
        }
        private native void native_setDriverRestrictionCodes(long _nativeRef, ArrayList<Integer> driverRestrictionCodes);

        @Override
        public ArrayList<Integer> getDriverRestrictionCodes()
        {
            return native_getDriverRestrictionCodes(this.nativeRef);
        }
        private native ArrayList<Integer> native_getDriverRestrictionCodes(long _nativeRef);

        @Override
        public void setEndorsementsCode(String endorsementsCode)
        {
            native_setEndorsementsCode(this.nativeRef, endorsementsCode);
        }
        private native void native_setEndorsementsCode(long _nativeRef, String endorsementsCode);

        @Override
        public String getEndorsementsCode()
        {
            return native_getEndorsementsCode(this.nativeRef);
        }
        private native String native_getEndorsementsCode(long _nativeRef);

        @Override
        public void setLicenseCountryOfIssue(String licenseCountryOfIssue)
        {
            native_setLicenseCountryOfIssue(this.nativeRef, licenseCountryOfIssue);
        }
        private native void native_setLicenseCountryOfIssue(long _nativeRef, String licenseCountryOfIssue);

        @Override
        public String getLicenseCountryOfIssue()
        {
            return native_getLicenseCountryOfIssue(this.nativeRef);
        }
        private native String native_getLicenseCountryOfIssue(long _nativeRef);

        @Override
        public void setVehicleClass(String vehicleClass)
        {
            native_setVehicleClass(this.nativeRef, vehicleClass);
        }
        private native void native_setVehicleClass(long _nativeRef, String vehicleClass);

        @Override
        public String getVehicleClass()
        {
            return native_getVehicleClass(this.nativeRef);
        }
        private native String native_getVehicleClass(long _nativeRef);

        /**
         * Structured restriction objects cross the native boundary as one list argument.
         */
        @Override
        public void setVehicleRestrictions(ArrayList<NativeVehicleRestriction> vehicleRestrictions)
        {
            native_setVehicleRestrictions(this.nativeRef, vehicleRestrictions);
        }
        private native void native_setVehicleRestrictions(long _nativeRef, ArrayList<NativeVehicleRestriction> vehicleRestrictions);

        @Override
        public ArrayList<NativeVehicleRestriction> getVehicleRestrictions()
        {
            return native_getVehicleRestrictions(this.nativeRef);
        }
        private native ArrayList<NativeVehicleRestriction> native_getVehicleRestrictions(long _nativeRef);

        @Override
        public void setCardInstanceIdentifier(String cardInstanceIdentifier)
        {
            native_setCardInstanceIdentifier(this.nativeRef, cardInstanceIdentifier);
        }
        private native void native_setCardInstanceIdentifier(long _nativeRef, String cardInstanceIdentifier);

        @Override
        public String getCardInstanceIdentifier()
        {
            return native_getCardInstanceIdentifier(this.nativeRef);
        }
        private native String native_getCardInstanceIdentifier(long _nativeRef);

        @Override
        public void setEdiPersonIdentifier(String ediPersonIdentifier)
        {
            native_setEdiPersonIdentifier(this.nativeRef, ediPersonIdentifier);
        }
        private native void native_setEdiPersonIdentifier(long _nativeRef, String ediPersonIdentifier);

        @Override
        public String getEdiPersonIdentifier()
        {
            return native_getEdiPersonIdentifier(this.nativeRef);
        }
        private native String native_getEdiPersonIdentifier(long _nativeRef);

        @Override
        public void setCivilianHealthCareFlagCode(String civilianHealthCareFlagCode)
        {
            native_setCivilianHealthCareFlagCode(this.nativeRef, civilianHealthCareFlagCode);
        }
        private native void native_setCivilianHealthCareFlagCode(long _nativeRef, String civilianHealthCareFlagCode);

        @Override
        public String getCivilianHealthCareFlagCode()
        {
            return native_getCivilianHealthCareFlagCode(this.nativeRef);
        }
        private native String native_getCivilianHealthCareFlagCode(long _nativeRef);

        @Override
        public void setCivilianHealthCareFlagDescription(String civilianHealthCareFlagDescription)
        {
            native_setCivilianHealthCareFlagDescription(this.nativeRef, civilianHealthCareFlagDescription);
        }
        private native void native_setCivilianHealthCareFlagDescription(long _nativeRef, String civilianHealthCareFlagDescription);

        @Override
        public String getCivilianHealthCareFlagDescription()
        {
            return native_getCivilianHealthCareFlagDescription(this.nativeRef);
        }
        private native String native_getCivilianHealthCareFlagDescription(long _nativeRef);

        @Override
        public void setCommissaryFlagCode(String commissaryFlagCode)
        {
            native_setCommissaryFlagCode(this.nativeRef, commissaryFlagCode);
        }
        private native void native_setCommissaryFlagCode(long _nativeRef, String commissaryFlagCode);

        @Override
        public String getCommissaryFlagCode()
        {
            return native_getCommissaryFlagCode(this.nativeRef);
        }
        private native String native_getCommissaryFlagCode(long _nativeRef);

        @Override
        public void setCommissaryFlagDescription(String commissaryFlagDescription)
        {
            native_setCommissaryFlagDescription(this.nativeRef, commissaryFlagDescription);
        }
        private native void native_setCommissaryFlagDescription(long _nativeRef, String commissaryFlagDescription);

        @Override
        public String getCommissaryFlagDescription()
        {
            return native_getCommissaryFlagDescription(this.nativeRef);
        }
        private native String native_getCommissaryFlagDescription(long _nativeRef);

        @Override
        public void setDirectCareFlagCode(String directCareFlagCode)
        {
            native_setDirectCareFlagCode(this.nativeRef, directCareFlagCode);
        }
        private native void native_setDirectCareFlagCode(long _nativeRef, String directCareFlagCode);

        @Override
        public String getDirectCareFlagCode()
        {
            return native_getDirectCareFlagCode(this.nativeRef);
        }
        private native String native_getDirectCareFlagCode(long _nativeRef);

        @Override
        public void setDirectCareFlagDescription(String directCareFlagDescription)
        {
            native_setDirectCareFlagDescription(this.nativeRef, directCareFlagDescription);
        }
        private native void native_setDirectCareFlagDescription(long _nativeRef, String directCareFlagDescription);

        @Override
        public String getDirectCareFlagDescription()
        {
            return native_getDirectCareFlagDescription(this.nativeRef);
        }
        private native String native_getDirectCareFlagDescription(long _nativeRef);

        @Override
        public void setExchangeFlagCode(String exchangeFlagCode)
        {
            native_setExchangeFlagCode(this.nativeRef, exchangeFlagCode);
        }
        private native void native_setExchangeFlagCode(long _nativeRef, String exchangeFlagCode);

        @Override
        public String getExchangeFlagCode()
        {
            return native_getExchangeFlagCode(this.nativeRef);
        }
        private native String native_getExchangeFlagCode(long _nativeRef);

        @Override
        public void setExchangeFlagDescription(String exchangeFlagDescription)
        {
            native_setExchangeFlagDescription(this.nativeRef, exchangeFlagDescription);
        }
        private native void native_setExchangeFlagDescription(long _nativeRef, String exchangeFlagDescription);

        @Override
        public String getExchangeFlagDescription()
        {
            return native_getExchangeFlagDescription(this.nativeRef);
        }
        private native String native_getExchangeFlagDescription(long _nativeRef);

        @Override
        public void setMwrFlagCode(String mwrFlagCode)
        {
            native_setMwrFlagCode(this.nativeRef, mwrFlagCode);
        }
        private native void native_setMwrFlagCode(long _nativeRef, String mwrFlagCode);

        @Override
        public String getMwrFlagCode()
        {
            return native_getMwrFlagCode(this.nativeRef);
        }
        private native String native_getMwrFlagCode(long _nativeRef);

        @Override
        public void setMwrFlagDescription(String mwrFlagDescription)
        {
            native_setMwrFlagDescription(this.nativeRef, mwrFlagDescription);
        }
        private native void native_setMwrFlagDescription(long _nativeRef, String mwrFlagDescription);

        @Override
        public String getMwrFlagDescription()
        {
            return native_getMwrFlagDescription(this.nativeRef);
        }
        private native String native_getMwrFlagDescription(long _nativeRef);

        @Override
        public void setChampusEffectiveDate(NativeDate champusEffectiveDate)
        {
            native_setChampusEffectiveDate(this.nativeRef, champusEffectiveDate);
        }
        private native void native_setChampusEffectiveDate(long _nativeRef, NativeDate champusEffectiveDate);

        @Override
        public NativeDate getChampusEffectiveDate()
        {
            return native_getChampusEffectiveDate(this.nativeRef);
        }
        private native NativeDate native_getChampusEffectiveDate(long _nativeRef);

        @Override
        public void setChampusExpiryDate(NativeDate champusExpiryDate)
        {
            native_setChampusExpiryDate(this.nativeRef, champusExpiryDate);
        }
        private native void native_setChampusExpiryDate(long _nativeRef, NativeDate champusExpiryDate);

        @Override
        public NativeDate getChampusExpiryDate()
        {
            return native_getChampusExpiryDate(this.nativeRef);
        }
        private native NativeDate native_getChampusExpiryDate(long _nativeRef);

        /**
         * The Integer code and its String description travel through two separate native setters.
         */
        @Override
        public void setDeersDependentSuffixCode(Integer deersDependentSuffixCode)
        {
            native_setDeersDependentSuffixCode(this.nativeRef, deersDependentSuffixCode);
        }
        private native void native_setDeersDependentSuffixCode(long _nativeRef, Integer deersDependentSuffixCode);

        @Override
        public Integer getDeersDependentSuffixCode()
        {
            return native_getDeersDependentSuffixCode(this.nativeRef);
        }
        private native Integer native_getDeersDependentSuffixCode(long _nativeRef);

        @Override
        public void setDeersDependentSuffixDescription(String deersDependentSuffixDescription)
        {
            native_setDeersDependentSuffixDescription(this.nativeRef, deersDependentSuffixDescription);
        }
        private native void native_setDeersDependentSuffixDescription(long _nativeRef, String deersDependentSuffixDescription);

        @Override
        public String getDeersDependentSuffixDescription()
        {
            return native_getDeersDependentSuffixDescription(this.nativeRef);
        }
        private native String native_getDeersDependentSuffixDescription(long _nativeRef);

        @Override
        public void setFamilySequenceNumber(Integer familySequenceNumber)
        {
            native_setFamilySequenceNumber(this.nativeRef, familySequenceNumber);
        }
        private native void native_setFamilySequenceNumber(long _nativeRef, Integer familySequenceNumber);

        @Override
        public Integer getFamilySequenceNumber()
        {
            return native_getFamilySequenceNumber(this.nativeRef);
        }
        private native Integer native_getFamilySequenceNumber(long _nativeRef);

        @Override
        public void setRestrictionsCode(String restrictionsCode)
        {
            native_setRestrictionsCode(this.nativeRef, restrictionsCode);
        }
        private native void native_setRestrictionsCode(long _nativeRef, String restrictionsCode);

        @Override
        public String getRestrictionsCode()
        {
            return native_getRestrictionsCode(this.nativeRef);
        }
        private native String native_getRestrictionsCode(long _nativeRef);

        @Override
        public void setServiceCode(String serviceCode)
        {
            native_setServiceCode(this.nativeRef, serviceCode);
        }
        private native void native_setServiceCode(long _nativeRef, String serviceCode);

        @Override
        public String getServiceCode()
        {
            return native_getServiceCode(this.nativeRef);
        }
        private native String native_getServiceCode(long _nativeRef);

        /**
         * The nested permit object is handed to native code as a single reference.
         */
        @Override
        public void setProfessionalDrivingPermit(NativeProfessionalDrivingPermit professionalDrivingPermit)
        {
            native_setProfessionalDrivingPermit(this.nativeRef, professionalDrivingPermit);
        }
        private native void native_setProfessionalDrivingPermit(long _nativeRef, NativeProfessionalDrivingPermit professionalDrivingPermit);

        @Override
        public NativeProfessionalDrivingPermit getProfessionalDrivingPermit()
        {
            return native_getProfessionalDrivingPermit(this.nativeRef);
        }
        private native NativeProfessionalDrivingPermit native_getProfessionalDrivingPermit(long _nativeRef);

        @Override
        public void setFormNumber(String formNumber)
        {
            native_setFormNumber(this.nativeRef, formNumber);
        }
        private native void native_setFormNumber(long _nativeRef, String formNumber);

        @Override
        public String getFormNumber()
        {
            return native_getFormNumber(this.nativeRef);
        }
        private native String native_getFormNumber(long _nativeRef);

        @Override
        public void setIdentificationType(String identificationType)
        {
            native_setIdentificationType(this.nativeRef, identificationType);
        }
        private native void native_setIdentificationType(long _nativeRef, String identificationType);

        @Override
        public String getIdentificationType()
        {
            return native_getIdentificationType(this.nativeRef);
        }
        private native String native_getIdentificationType(long _nativeRef);

        /**
         * Boxed Integer forwarded unchanged, null included.
         */
        @Override
        public void setPersonDesignatorDocument(Integer personDesignatorDocument)
        {
            native_setPersonDesignatorDocument(this.nativeRef, personDesignatorDocument);
        }
        private native void native_setPersonDesignatorDocument(long _nativeRef, Integer personDesignatorDocument);

        @Override
        public Integer getPersonDesignatorDocument()
        {
            return native_getPersonDesignatorDocument(this.nativeRef);
        }
        private native Integer native_getPersonDesignatorDocument(long _nativeRef);

        @Override
        public void setPersonDesignatorTypeCode(String personDesignatorTypeCode)
        {
            native_setPersonDesignatorTypeCode(this.nativeRef, personDesignatorTypeCode);
        }
        private native void native_setPersonDesignatorTypeCode(long _nativeRef, String personDesignatorTypeCode);

        @Override
        public String getPersonDesignatorTypeCode()
        {
            return native_getPersonDesignatorTypeCode(this.nativeRef);
        }
        private native String native_getPersonDesignatorTypeCode(long _nativeRef);

        @Override
        public void setSponsorFlag(String sponsorFlag)
        {
            native_setSponsorFlag(this.nativeRef, sponsorFlag);
        }
        private native void native_setSponsorFlag(long _nativeRef, String sponsorFlag);

        @Override
        public String getSponsorFlag()
        {
            return native_getSponsorFlag(this.nativeRef);
        }
        private native String native_getSponsorFlag(long _nativeRef);

        @Override
        public void setSponsorName(String sponsorName)
        {
            native_setSponsorName(this.nativeRef, sponsorName);
        }
        private native void native_setSponsorName(long _nativeRef, String sponsorName);

        @Override
        public String getSponsorName()
        {
            return native_getSponsorName(this.nativeRef);
        }
        private native String native_getSponsorName(long _nativeRef);

        /**
         * Boxed Integer forwarded unchanged, null included.
         */
        @Override
        public void setSponsorPersonDesignatorIdentifier(Integer sponsorPersonDesignatorIdentifier)
        {
            native_setSponsorPersonDesignatorIdentifier(this.nativeRef, sponsorPersonDesignatorIdentifier);
        }
        private native void native_setSponsorPersonDesignatorIdentifier(long _nativeRef, Integer sponsorPersonDesignatorIdentifier);

        @Override
        public Integer getSponsorPersonDesignatorIdentifier()
        {
            return native_getSponsorPersonDesignatorIdentifier(this.nativeRef);
        }
        private native Integer native_getSponsorPersonDesignatorIdentifier(long _nativeRef);

        @Override
        public void setStatusCode(String statusCode)
        {
            native_setStatusCode(this.nativeRef, statusCode);
        }
        private native void native_setStatusCode(long _nativeRef, String statusCode);

        @Override
        public String getStatusCode()
        {
            return native_getStatusCode(this.nativeRef);
        }
        private native String native_getStatusCode(long _nativeRef);

        @Override
        public void setStatusCodeDescription(String statusCodeDescription)
        {
            native_setStatusCodeDescription(this.nativeRef, statusCodeDescription);
        }
        private native void native_setStatusCodeDescription(long _nativeRef, String statusCodeDescription);

        @Override
        public String getStatusCodeDescription()
        {
            return native_getStatusCodeDescription(this.nativeRef);
        }
        private native String native_getStatusCodeDescription(long _nativeRef);

        @Override
        public void setBranchOfService(String branchOfService)
        {
            native_setBranchOfService(this.nativeRef, branchOfService);
        }
        private native void native_setBranchOfService(long _nativeRef, String branchOfService);

        @Override
        public String getBranchOfService()
        {
            return native_getBranchOfService(this.nativeRef);
        }
        private native String native_getBranchOfService(long _nativeRef);

        @Override
        public void setGenevaConventionCategory(String genevaConventionCategory)
        {
            native_setGenevaConventionCategory(this.nativeRef, genevaConventionCategory);
        }
        private native void native_setGenevaConventionCategory(long _nativeRef, String genevaConventionCategory);

        @Override
        public String getGenevaConventionCategory()
        {
            return native_getGenevaConventionCategory(this.nativeRef);
        }
        private native String native_getGenevaConventionCategory(long _nativeRef);

        @Override
        public void setPayGrade(String payGrade)
        {
            native_setPayGrade(this.nativeRef, payGrade);
        }
        private native void native_setPayGrade(long _nativeRef, String payGrade);

        @Override
        public String getPayGrade()
        {
            return native_getPayGrade(this.nativeRef);
        }
        private native String native_getPayGrade(long _nativeRef);

        @Override
        public void setPayPlanCode(String payPlanCode)
        {
            native_setPayPlanCode(this.nativeRef, payPlanCode);
        }
        private native void native_setPayPlanCode(long _nativeRef, String payPlanCode);

        @Override
        public String getPayPlanCode()
        {
            return native_getPayPlanCode(this.nativeRef);
        }
        private native String native_getPayPlanCode(long _nativeRef);

        @Override
        public void setPayPlanGradeCode(String payPlanGradeCode)
        {
            native_setPayPlanGradeCode(this.nativeRef, payPlanGradeCode);
        }
        private native void native_setPayPlanGradeCode(long _nativeRef, String payPlanGradeCode);

        @Override
        public String getPayPlanGradeCode()
        {
            return native_getPayPlanGradeCode(this.nativeRef);
        }
        private native String native_getPayPlanGradeCode(long _nativeRef);

        @Override
        public void setPersonalIdNumber(String personalIdNumber)
        {
            native_setPersonalIdNumber(this.nativeRef, personalIdNumber);
        }
        private native void native_setPersonalIdNumber(long _nativeRef, String personalIdNumber);

        @Override
        public String getPersonalIdNumber()
        {
            return native_getPersonalIdNumber(this.nativeRef);
        }
        private native String native_getPersonalIdNumber(long _nativeRef);

        @Override
        public void setPersonalIdNumberType(String personalIdNumberType)
        {
            native_setPersonalIdNumberType(this.nativeRef, personalIdNumberType);
        }
        private native void native_setPersonalIdNumberType(long _nativeRef, String personalIdNumberType);

        @Override
        public String getPersonalIdNumberType()
        {
            return native_getPersonalIdNumberType(this.nativeRef);
        }
        private native String native_getPersonalIdNumberType(long _nativeRef);

        @Override
        public void setPersonnelCategoryCode(String personnelCategoryCode)
        {
            native_setPersonnelCategoryCode(this.nativeRef, personnelCategoryCode);
        }
        private native void native_setPersonnelCategoryCode(long _nativeRef, String personnelCategoryCode);

        @Override
        public String getPersonnelCategoryCode()
        {
            return native_getPersonnelCategoryCode(this.nativeRef);
        }
        private native String native_getPersonnelCategoryCode(long _nativeRef);

        @Override
        public void setPersonnelEntitlementConditionType(String personnelEntitlementConditionType)
        {
            native_setPersonnelEntitlementConditionType(this.nativeRef, personnelEntitlementConditionType);
        }
        private native void native_setPersonnelEntitlementConditionType(long _nativeRef, String personnelEntitlementConditionType);

        @Override
        public String getPersonnelEntitlementConditionType()
        {
            return native_getPersonnelEntitlementConditionType(this.nativeRef);
        }
        private native String native_getPersonnelEntitlementConditionType(long _nativeRef);

        @Override
        public void setRank(String rank)
        {
            native_setRank(this.nativeRef, rank);
        }
        private native void native_setRank(long _nativeRef, String rank);

        @Override
        public String getRank()
        {
            return native_getRank(this.nativeRef);
        }
        private native String native_getRank(long _nativeRef);

        @Override
        public void setRelationshipCode(String relationshipCode)
        {
            native_setRelationshipCode(this.nativeRef, relationshipCode);
        }
        private native void native_setRelationshipCode(long _nativeRef, String relationshipCode);

        @Override
        public String getRelationshipCode()
        {
            return native_getRelationshipCode(this.nativeRef);
        }
        private native String native_getRelationshipCode(long _nativeRef);

        @Override
        public void setRelationshipDescription(String relationshipDescription)
        {
            native_setRelationshipDescription(this.nativeRef, relationshipDescription);
        }
        private native void native_setRelationshipDescription(long _nativeRef, String relationshipDescription);

        @Override
        public String getRelationshipDescription()
        {
            return native_getRelationshipDescription(this.nativeRef);
        }
        private native String native_getRelationshipDescription(long _nativeRef);

        /**
         * Follows the same single-call forwarding as every other setter.
         */
        @Override
        public void setSecurityCode(String securityCode)
        {
            native_setSecurityCode(this.nativeRef, securityCode);
        }
        private native void native_setSecurityCode(long _nativeRef, String securityCode);

        @Override
        public String getSecurityCode()
        {
            return native_getSecurityCode(this.nativeRef);
        }
        private native String native_getSecurityCode(long _nativeRef);

        /**
         * Only a native getter exists for the raw payload; the proxy has no matching setter
         * because the abstract class declares none.
         */
        @Override
        public String getRawData()
        {
            return native_getRawData(this.nativeRef);
        }
        private native String native_getRawData(long _nativeRef);
    }
}
