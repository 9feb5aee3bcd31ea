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

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Result of scanning a MRZ code.
 */
@DjinniGenerated
public abstract class NativeMrzResult {
    
    /**
     * Value of the document code field in unified format.
     */
    @NonNull
    public abstract String getDocumentCode();
    
    /**
     * Setter for {@link #getDocumentCode()}.
     */
    public abstract void setDocumentCode(@NonNull String documentCode);
    
    /**
     * Indicates if the first or last name is truncated.
     */
    public abstract boolean getNamesAreTruncated();
    
    /**
     * Setter for {@link #getNamesAreTruncated()}.
     */
    public abstract void setNamesAreTruncated(boolean namesAreTruncated);
    
    /**
     * Optional data in the first row of the MRZ.
     */
    @Nullable
    public abstract String getOptionalDataInLine1();
    
    /**
     * Setter for {@link #getOptionalDataInLine1()}.
     */
    public abstract void setOptionalDataInLine1(@Nullable String optionalDataInLine1);
    
    /**
     * Optional data in the second row of the MRZ.
     */
    @Nullable
    public abstract String getOptionalDataInLine2();
    
    /**
     * Setter for {@link #getOptionalDataInLine2()}.
     */
    public abstract void setOptionalDataInLine2(@Nullable String optionalDataInLine2);
    
    /**
     * Contains the captured MRZ string from the ID.
     */
    @Nullable
    public abstract String getCapturedMrz();
    
    /**
     * Setter for {@link #getCapturedMrz()}.
     */
    public abstract void setCapturedMrz(@Nullable String capturedMrz);
    
    /**
     * Customer's first name.
     */
    @Nullable
    public abstract String getFirstName();
    
    /**
     * Setter for {@link #getFirstName()}.
     */
    public abstract void setFirstName(@Nullable String firstName);
    
    /**
     * Customer's surname.
     */
    @Nullable
    public abstract String getLastName();
    
    /**
     * Setter for {@link #getLastName()}.
     */
    public abstract void setLastName(@Nullable String lastName);
    
    /**
     * Customer's full name.
     */
    @Nullable
    public abstract String getFullName();
    
    /**
     * Setter for {@link #getFullName()}.
     */
    public abstract void setFullName(@Nullable String fullName);
    
    /**
     * Sex of the customer.
     */
    @Nullable
    public abstract String getSex();
    
    /**
     * Setter for {@link #getSex()}.
     */
    public abstract void setSex(@Nullable String sex);
    
    /**
     * Sex type of the customer.
     */
    @NonNull
    public abstract Sex getSexType();
    
    /**
     * Setter for {@link #getSexType()}.
     */
    public abstract void setSexType(@NonNull Sex sexType);
    
    /**
     * Date of birth of the customer.
     */
    @Nullable
    public abstract NativeDate getDateOfBirth();
    
    /**
     * Setter for {@link #getDateOfBirth()}.
     */
    public abstract void setDateOfBirth(@Nullable NativeDate dateOfBirth);
    
    /**
     * Nationality of the customer.
     */
    @Nullable
    public abstract String getNationality();
    
    /**
     * Setter for {@link #getNationality()}.
     */
    public abstract void setNationality(@Nullable String nationality);
    
    /**
     * Address of the customer.
     */
    @Nullable
    public abstract String getAddress();
    
    /**
     * Setter for {@link #getAddress()}.
     */
    public abstract void setAddress(@Nullable String address);
    
    /**
     * Type of the scanned document.
     */
    @Nullable
    public abstract IdCaptureDocumentType getDocumentType();
    
    /**
     * Setter for {@link #getDocumentType()}.
     */
    public abstract void setDocumentType(@Nullable IdCaptureDocumentType documentType);
    
    /**
     * The region the document was issued in.
     */
    @NonNull
    public abstract IdCaptureRegion getIssuingCountry();
    
    /**
     * Setter for {@link #getIssuingCountry()}.
     */
    public abstract void setIssuingCountry(@NonNull IdCaptureRegion issuingCountry);
    
    /**
     * The issuing country as ISO code.
     */
    @Nullable
    public abstract String getIssuingCountryIso();
    
    /**
     * Setter for {@link #getIssuingCountryIso()}.
     */
    public abstract void setIssuingCountryIso(@Nullable String issuingCountryIso);
    
    /**
     * Document number.
     */
    @Nullable
    public abstract String getDocumentNumber();
    
    /**
     * Setter for {@link #getDocumentNumber()}.
     */
    public abstract void setDocumentNumber(@Nullable String documentNumber);
    
    /**
     * Expiry date of the document.
     */
    @Nullable
    public abstract NativeDate getDateOfExpiry();
    
    /**
     * Setter for {@link #getDateOfExpiry()}.
     */
    public abstract void setDateOfExpiry(@Nullable NativeDate dateOfExpiry);
    
    /**
     * Issue date of the document.
     */
    @Nullable
    public abstract NativeDate getDateOfIssue();
    
    /**
     * Setter for {@link #getDateOfIssue()}.
     */
    public abstract void setDateOfIssue(@Nullable NativeDate dateOfIssue);
    
    /**
     * The personal identification number.
     */
    @Nullable
    public abstract String getPersonalIdNumber();
    
    /**
     * Setter for {@link #getPersonalIdNumber()}.
     */
    public abstract void setPersonalIdNumber(@Nullable String personalIdNumber);
    
    /**
     * A number denoting how many times the permit has been renewed.
     */
    @Nullable
    public abstract Integer getRenewalTimes();
    
    /**
     * Setter for {@link #getRenewalTimes()}.
     */
    public abstract void setRenewalTimes(@Nullable Integer renewalTimes);
    
    /**
     * Full name in simplified Chinese.
     */
    @Nullable
    public abstract String getFullNameSimplifiedChinese();
    
    /**
     * Setter for {@link #getFullNameSimplifiedChinese()}.
     */
    public abstract void setFullNameSimplifiedChinese(@Nullable String fullNameSimplifiedChinese);
    
    /**
     * Number of characters omitted from the GBK name.
     */
    @Nullable
    public abstract Integer getOmittedCharacterCountInGbkName();
    
    /**
     * Setter for {@link #getOmittedCharacterCountInGbkName()}.
     */
    public abstract void setOmittedCharacterCountInGbkName(@Nullable Integer omittedCharacterCountInGbkName);
    
    /**
     * Number of omitted names.
     */
    @Nullable
    public abstract Integer getOmittedNameCount();
    
    /**
     * Setter for {@link #getOmittedNameCount()}.
     */
    public abstract void setOmittedNameCount(@Nullable Integer omittedNameCount);
    
    /**
     * Code of the issuing authority.
     */
    @Nullable
    public abstract String getIssuingAuthorityCode();
    
    /**
     * Setter for {@link #getIssuingAuthorityCode()}.
     */
    public abstract void setIssuingAuthorityCode(@Nullable String issuingAuthorityCode);
    
    /**
     * The passport issuer as ISO code.
     */
    @Nullable
    public abstract String getPassportIssuerIso();
    
    /**
     * Setter for {@link #getPassportIssuerIso()}.
     */
    public abstract void setPassportIssuerIso(@Nullable String passportIssuerIso);
    
    /**
     * The passport number.
     */
    @Nullable
    public abstract String getPassportNumber();
    
    /**
     * Setter for {@link #getPassportNumber()}.
     */
    public abstract void setPassportNumber(@Nullable String passportNumber);
    
    /**
     * The dateOfExpiry of the passport.
     */
    @Nullable
    public abstract NativeDate getPassportDateOfExpiry();
    
    /**
     * Setter for {@link #getPassportDateOfExpiry()}.
     */
    public abstract void setPassportDateOfExpiry(@Nullable NativeDate passportDateOfExpiry);
    
    /**
     * Checks if the given field is anonymized.
     *
     * @param idFieldType The {@link IdFieldType} that is being checked.
     * @return Returns true is the {@code idFieldType} is anonymized, otherwise false.
     */
    public abstract boolean isAnonymized(@NonNull IdFieldType idFieldType);
    
    /**
     * Create Result object used for generating MRZ result.
     */
    @NonNull
    public static native NativeMrzResult create();
    
    /**
     * Proxy backed by a native object.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeMrzResult {
        
        /**
         * Handle to the native result that every accessor passes on. It is final, so one proxy
         * always wraps the same native object.
         */
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * This constructor is private, so Java code outside this class cannot build a proxy.
         * Instances come from create() or other native returns.
         */
        private CppProxy(long nativeRef) {
            // A zero handle points at no native object, so it is rejected here rather than failing
            // on the first accessor call.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registration runs only after the zero check, so the object manager never receives a
            // zero handle. It pairs this proxy with the handle it wraps.
            NativeObjectManager.register(this, nativeRef);
        }
        
        /**
         * This method is static and keyed by the raw handle, so the native object can be released
         * without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        
        @Override
        public String getDocumentCode() {
            return native_getDocumentCode(nativeRef);
        }
        
        /**
         * Writes straight through to the native object. There is no Java-side copy to keep in sync
         * with it.
         */
        @Override
        public void setDocumentCode(String documentCode) {
            native_setDocumentCode(nativeRef, documentCode);
        }
        
        /**
         * This is a primitive boolean, so unlike the optional text fields it can never be null.
         */
        @Override
        public boolean getNamesAreTruncated() {
            return native_getNamesAreTruncated(nativeRef);
        }
        
        @Override
        public void setNamesAreTruncated(boolean namesAreTruncated) {
            native_setNamesAreTruncated(nativeRef, namesAreTruncated);
        }
        
        /**
         * May be null per the base declaration. The same holds for the second-line optional data
         * below.
         */
        @Override
        public String getOptionalDataInLine1() {
            return native_getOptionalDataInLine1(nativeRef);
        }
        
        @Override
        public void setOptionalDataInLine1(String optionalDataInLine1) {
            native_setOptionalDataInLine1(nativeRef, optionalDataInLine1);
        }
        
        @Override
        public String getOptionalDataInLine2() {
            return native_getOptionalDataInLine2(nativeRef);
        }
        
        @Override
        public void setOptionalDataInLine2(String optionalDataInLine2) {
            native_setOptionalDataInLine2(nativeRef, optionalDataInLine2);
        }
        
        /**
         * Nullable like most fields here. Only getDocumentCode(), getNamesAreTruncated(),
         * getSexType() and getIssuingCountry() are declared or typed non-null.
         */
        @Override
        public String getCapturedMrz() {
            return native_getCapturedMrz(nativeRef);
        }
        
        @Override
        public void setCapturedMrz(String capturedMrz) {
            native_setCapturedMrz(nativeRef, capturedMrz);
        }
        
        /**
         * First, last and full name are three independent native fields. Setting one from Java
         * does not update the others.
         */
        @Override
        public String getFirstName() {
            return native_getFirstName(nativeRef);
        }
        
        @Override
        public void setFirstName(String firstName) {
            native_setFirstName(nativeRef, firstName);
        }
        
        @Override
        public String getLastName() {
            return native_getLastName(nativeRef);
        }
        
        @Override
        public void setLastName(String lastName) {
            native_setLastName(nativeRef, lastName);
        }
        
        @Override
        public String getFullName() {
            return native_getFullName(nativeRef);
        }
        
        @Override
        public void setFullName(String fullName) {
            native_setFullName(nativeRef, fullName);
        }
        
        /**
         * Sex is kept in two forms: this free-text value, which may be null, and getSexType(), an
         * enum declared non-null.
         */
        @Override
        public String getSex() {
            return native_getSex(nativeRef);
        }
        
        @Override
        public void setSex(String sex) {
            native_setSex(nativeRef, sex);
        }
        
        @Override
        public Sex getSexType() {
            return native_getSexType(nativeRef);
        }
        
        @Override
        public void setSexType(Sex sexType) {
            native_setSexType(nativeRef, sexType);
        }
        
        /**
         * Dates are NativeDate objects that may be null. The same holds for the expiry, issue and
         * passport expiry dates below.
         */
        @Override
        public NativeDate getDateOfBirth() {
            return native_getDateOfBirth(nativeRef);
        }
        
        @Override
        public void setDateOfBirth(NativeDate dateOfBirth) {
            native_setDateOfBirth(nativeRef, dateOfBirth);
        }
        
        @Override
        public String getNationality() {
            return native_getNationality(nativeRef);
        }
        
        @Override
        public void setNationality(String nationality) {
            native_setNationality(nativeRef, nationality);
        }
        
        @Override
        public String getAddress() {
            return native_getAddress(nativeRef);
        }
        
        @Override
        public void setAddress(String address) {
            native_setAddress(nativeRef, address);
        }
        
        /**
         * Document type is nullable while the issuing region is not, so only this one of the two
         * needs a null check.
         */
        @Override
        public IdCaptureDocumentType getDocumentType() {
            return native_getDocumentType(nativeRef);
        }
        
        @Override
        public void setDocumentType(IdCaptureDocumentType documentType) {
            native_setDocumentType(nativeRef, documentType);
        }
        
        @Override
        public IdCaptureRegion getIssuingCountry() {
            return native_getIssuingCountry(nativeRef);
        }
        
        /**
         * Like setSexType(), this parameter is non-null on the base declaration and is passed to
         * native code unchanged.
         */
        @Override
        public void setIssuingCountry(IdCaptureRegion issuingCountry) {
            native_setIssuingCountry(nativeRef, issuingCountry);
        }
        
        @Override
        public String getIssuingCountryIso() {
            return native_getIssuingCountryIso(nativeRef);
        }
        
        @Override
        public void setIssuingCountryIso(String issuingCountryIso) {
            native_setIssuingCountryIso(nativeRef, issuingCountryIso);
        }
        
        /**
         * Document number and personal ID number are separate nullable fields. Setting one leaves
         * the other untouched on the Java side.
         */
        @Override
        public String getDocumentNumber() {
            return native_getDocumentNumber(nativeRef);
        }
        
        @Override
        public void setDocumentNumber(String documentNumber) {
            native_setDocumentNumber(nativeRef, documentNumber);
        }
        
        @Override
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(nativeRef);
        }
        
        @Override
        public void setDateOfExpiry(NativeDate dateOfExpiry) {
            native_setDateOfExpiry(nativeRef, dateOfExpiry);
        }
        
        @Override
        public NativeDate getDateOfIssue() {
            return native_getDateOfIssue(nativeRef);
        }
        
        @Override
        public void setDateOfIssue(NativeDate dateOfIssue) {
            native_setDateOfIssue(nativeRef, dateOfIssue);
        }
        
        @Override
        public String getPersonalIdNumber() {
            return native_getPersonalIdNumber(nativeRef);
        }
        
        @Override
        public void setPersonalIdNumber(String personalIdNumber) {
            native_setPersonalIdNumber(nativeRef, personalIdNumber);
        }
        
        /**
         * Returns a boxed Integer that may be null. Unboxing it into an int without a check throws
         * NullPointerException.
         */
        @Override
        public Integer getRenewalTimes() {
            return native_getRenewalTimes(nativeRef);
        }
        
        @Override
        public void setRenewalTimes(Integer renewalTimes) {
            native_setRenewalTimes(nativeRef, renewalTimes);
        }
        
        /**
         * The simplified Chinese name is stored apart from getFullName(), and either may be null
         * independently.
         */
        @Override
        public String getFullNameSimplifiedChinese() {
            return native_getFullNameSimplifiedChinese(nativeRef);
        }
        
        @Override
        public void setFullNameSimplifiedChinese(String fullNameSimplifiedChinese) {
            native_setFullNameSimplifiedChinese(nativeRef, fullNameSimplifiedChinese);
        }
        
        /**
         * Same boxed-Integer rule as getRenewalTimes(): check for null before unboxing.
         */
        @Override
        public Integer getOmittedCharacterCountInGbkName() {
            return native_getOmittedCharacterCountInGbkName(nativeRef);
        }
        
        @Override
        public void setOmittedCharacterCountInGbkName(Integer omittedCharacterCountInGbkName) {
            native_setOmittedCharacterCountInGbkName(nativeRef, omittedCharacterCountInGbkName);
        }
        
        /**
         * Same boxed-Integer rule as getRenewalTimes(): check for null before unboxing.
         */
        @Override
        public Integer getOmittedNameCount() {
            return native_getOmittedNameCount(nativeRef);
        }
        
        @Override
        public void setOmittedNameCount(Integer omittedNameCount) {
            native_setOmittedNameCount(nativeRef, omittedNameCount);
        }
        
        @Override
        public String getIssuingAuthorityCode() {
            return native_getIssuingAuthorityCode(nativeRef);
        }
        
        @Override
        public void setIssuingAuthorityCode(String issuingAuthorityCode) {
            native_setIssuingAuthorityCode(nativeRef, issuingAuthorityCode);
        }
        
        /**
         * Passport issuer, number and expiry are separate fields from issuing country, document
         * number and document expiry. Writing one group leaves the other unchanged on the Java
         * side.
         */
        @Override
        public String getPassportIssuerIso() {
            return native_getPassportIssuerIso(nativeRef);
        }
        
        @Override
        public void setPassportIssuerIso(String passportIssuerIso) {
            native_setPassportIssuerIso(nativeRef, passportIssuerIso);
        }
        
        @Override
        public String getPassportNumber() {
            return native_getPassportNumber(nativeRef);
        }
        
        @Override
        public void setPassportNumber(String passportNumber) {
            native_setPassportNumber(nativeRef, passportNumber);
        }
        
        @Override
        public NativeDate getPassportDateOfExpiry() {
            return native_getPassportDateOfExpiry(nativeRef);
        }
        
        @Override
        public void setPassportDateOfExpiry(NativeDate passportDateOfExpiry) {
            native_setPassportDateOfExpiry(nativeRef, passportDateOfExpiry);
        }
        
        /**
         * Answers per field type from native state. The Java side keeps no record of which fields
         * are anonymized.
         */
        @Override
        public boolean isAnonymized(IdFieldType idFieldType) {
            return native_isAnonymized(nativeRef, idFieldType);
        }
        
        /**
         * Value of the document code field in unified format.
         */
        private native String native_getDocumentCode(long _nativeRef);
        
        /**
         * Setter for {@link #getDocumentCode()}.
         */
        private native void native_setDocumentCode(long _nativeRef, String documentCode);
        
        /**
         * Indicates if the first or last name is truncated.
         */
        private native boolean native_getNamesAreTruncated(long _nativeRef);
        
        /**
         * Setter for {@link #getNamesAreTruncated()}.
         */
        private native void native_setNamesAreTruncated(long _nativeRef, boolean namesAreTruncated);
        
        /**
         * Optional data in the first row of the MRZ.
         */
        private native String native_getOptionalDataInLine1(long _nativeRef);
        
        /**
         * Setter for {@link #getOptionalDataInLine1()}.
         */
        private native void native_setOptionalDataInLine1(long _nativeRef, String optionalDataInLine1);
        
        /**
         * Optional data in the second row of the MRZ.
         */
        private native String native_getOptionalDataInLine2(long _nativeRef);
        
        /**
         * Setter for {@link #getOptionalDataInLine2()}.
         */
        private native void native_setOptionalDataInLine2(long _nativeRef, String optionalDataInLine2);
        
        /**
         * Contains the captured MRZ string from the ID.
         */
        private native String native_getCapturedMrz(long _nativeRef);
        
        /**
         * Setter for {@link #getCapturedMrz()}.
         */
        private native void native_setCapturedMrz(long _nativeRef, String capturedMrz);
        
        /**
         * Customer's first name.
         */
        private native String native_getFirstName(long _nativeRef);
        
        /**
         * Setter for {@link #getFirstName()}.
         */
        private native void native_setFirstName(long _nativeRef, String firstName);
        
        /**
         * Customer's surname.
         */
        private native String native_getLastName(long _nativeRef);
        
        /**
         * Setter for {@link #getLastName()}.
         */
        private native void native_setLastName(long _nativeRef, String lastName);
        
        /**
         * Customer's full name.
         */
        private native String native_getFullName(long _nativeRef);
        
        /**
         * Setter for {@link #getFullName()}.
         */
        private native void native_setFullName(long _nativeRef, String fullName);
        
        /**
         * Sex of the customer.
         */
        private native String native_getSex(long _nativeRef);
        
        /**
         * Setter for {@link #getSex()}.
         */
        private native void native_setSex(long _nativeRef, String sex);
        
        /**
         * Sex type of the customer.
         */
        private native Sex native_getSexType(long _nativeRef);
        
        /**
         * Setter for {@link #getSexType()}.
         */
        private native void native_setSexType(long _nativeRef, Sex sexType);
        
        /**
         * Date of birth of the customer.
         */
        private native NativeDate native_getDateOfBirth(long _nativeRef);
        
        /**
         * Setter for {@link #getDateOfBirth()}.
         */
        private native void native_setDateOfBirth(long _nativeRef, NativeDate dateOfBirth);
        
        /**
         * Nationality of the customer.
         */
        private native String native_getNationality(long _nativeRef);
        
        /**
         * Setter for {@link #getNationality()}.
         */
        private native void native_setNationality(long _nativeRef, String nationality);
        
        /**
         * Address of the customer.
         */
        private native String native_getAddress(long _nativeRef);
        
        /**
         * Setter for {@link #getAddress()}.
         */
        private native void native_setAddress(long _nativeRef, String address);
        
        /**
         * Type of the scanned document.
         */
        private native IdCaptureDocumentType native_getDocumentType(long _nativeRef);
        
        /**
         * Setter for {@link #getDocumentType()}.
         */
        private native void native_setDocumentType(long _nativeRef, IdCaptureDocumentType documentType);
        
        /**
         * The region the document was issued in.
         */
        private native IdCaptureRegion native_getIssuingCountry(long _nativeRef);
        
        /**
         * Setter for {@link #getIssuingCountry()}.
         */
        private native void native_setIssuingCountry(long _nativeRef, IdCaptureRegion issuingCountry);
        
        /**
         * The issuing country as ISO code.
         */
        private native String native_getIssuingCountryIso(long _nativeRef);
        
        /**
         * Setter for {@link #getIssuingCountryIso()}.
         */
        private native void native_setIssuingCountryIso(long _nativeRef, String issuingCountryIso);
        
        /**
         * Document number.
         */
        private native String native_getDocumentNumber(long _nativeRef);
        
        /**
         * Setter for {@link #getDocumentNumber()}.
         */
        private native void native_setDocumentNumber(long _nativeRef, String documentNumber);
        
        /**
         * Expiry date of the document.
         */
        private native NativeDate native_getDateOfExpiry(long _nativeRef);
        
        /**
         * Setter for {@link #getDateOfExpiry()}.
         */
        private native void native_setDateOfExpiry(long _nativeRef, NativeDate dateOfExpiry);
        
        /**
         * Issue date of the document.
         */
        private native NativeDate native_getDateOfIssue(long _nativeRef);
        
        /**
         * Setter for {@link #getDateOfIssue()}.
         */
        private native void native_setDateOfIssue(long _nativeRef, NativeDate dateOfIssue);
        
        /**
         * The personal identification number.
         */
        private native String native_getPersonalIdNumber(long _nativeRef);
        
        /**
         * Setter for {@link #getPersonalIdNumber()}.
         */
        private native void native_setPersonalIdNumber(long _nativeRef, String personalIdNumber);
        
        /**
         * A number denoting how many times the permit has been renewed.
         */
        private native Integer native_getRenewalTimes(long _nativeRef);
        
        /**
         * Setter for {@link #getRenewalTimes()}.
         */
        private native void native_setRenewalTimes(long _nativeRef, Integer renewalTimes);
        
        /**
         * Full name in simplified Chinese.
         */
        private native String native_getFullNameSimplifiedChinese(long _nativeRef);
        
        /**
         * Setter for {@link #getFullNameSimplifiedChinese()}.
         */
        private native void native_setFullNameSimplifiedChinese(long _nativeRef, String fullNameSimplifiedChinese);
        
        /**
         * Number of characters omitted from the GBK name.
         */
        private native Integer native_getOmittedCharacterCountInGbkName(long _nativeRef);
        
        /**
         * Setter for {@link #getOmittedCharacterCountInGbkName()}.
         */
        private native void native_setOmittedCharacterCountInGbkName(long _nativeRef, Integer omittedCharacterCountInGbkName);
        
        /**
         * Number of omitted names.
         */
        private native Integer native_getOmittedNameCount(long _nativeRef);
        
        /**
         * Setter for {@link #getOmittedNameCount()}.
         */
        private native void native_setOmittedNameCount(long _nativeRef, Integer omittedNameCount);
        
        /**
         * Code of the issuing authority.
         */
        private native String native_getIssuingAuthorityCode(long _nativeRef);
        
        /**
         * Setter for {@link #getIssuingAuthorityCode()}.
         */
        private native void native_setIssuingAuthorityCode(long _nativeRef, String issuingAuthorityCode);
        
        /**
         * The passport issuer as ISO code.
         */
        private native String native_getPassportIssuerIso(long _nativeRef);
        
        /**
         * Setter for {@link #getPassportIssuerIso()}.
         */
        private native void native_setPassportIssuerIso(long _nativeRef, String passportIssuerIso);
        
        /**
         * The passport number.
         */
        private native String native_getPassportNumber(long _nativeRef);
        
        /**
         * Setter for {@link #getPassportNumber()}.
         */
        private native void native_setPassportNumber(long _nativeRef, String passportNumber);
        
        /**
         * The dateOfExpiry of the passport.
         */
        private native NativeDate native_getPassportDateOfExpiry(long _nativeRef);
        
        /**
         * Setter for {@link #getPassportDateOfExpiry()}.
         */
        private native void native_setPassportDateOfExpiry(long _nativeRef, NativeDate passportDateOfExpiry);
        
        /**
         * Returns if the given field is anonymized.
         */
        private native boolean native_isAnonymized(long _nativeRef, IdFieldType idFieldType);
    }
}
