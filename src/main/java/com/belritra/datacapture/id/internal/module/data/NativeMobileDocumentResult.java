/*
 * Exposes the fields of a mobile document result that lives in a native object. The abstract class
 * declares getters and setters for the portrait, names, dates, physical traits, residence, issuing
 * data and driving-licence categories, and the static native create() supplies an instance. The
 * nested CppProxy keeps only a native handle. Each of its overrides passes that handle, plus any
 * argument, to a matching private native method and returns the result, so no field value is
 * stored on the Java side. A proxy's handle is checked for zero and then registered with
 * NativeObjectManager when the proxy is built.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.IdFieldType;
import com.belritra.datacapture.id.data.Sex;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
@SuppressWarnings("all")
public abstract class NativeMobileDocumentResult {
    @NonNull
    public abstract byte[] getPortrait();

    @NonNull
    public abstract String getIssuingAuthority();

    @Nullable
    public abstract String getAdministrativeNumber();

    /**
     * Height and weight are boxed Integer, so null is a possible result apart from every int
     * value, including 0.
     */
    @Nullable
    public abstract Integer getHeight();

    @Nullable
    public abstract Integer getWeight();

    @Nullable
    public abstract String getEyeColor();

    @Nullable
    public abstract String getHairColor();

    @Nullable
    public abstract String getBirthPlace();

    /**
     * The categories come back as one ArrayList; no method adds or removes a single entry, so
     * changing them means passing a whole new list to setDrivingLicenseCategories.
     */
    @NonNull
    public abstract ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories();

    @Nullable
    public abstract String getResidentCity();

    @Nullable
    public abstract String getResidentCountry();

    /**
     * This asks per field type instead of per getter: the IdFieldType argument goes to native code
     * unchanged, and no setter for this flag exists anywhere in the class.
     */
    public abstract boolean isAnonymized(@NonNull IdFieldType elementType);

    @Nullable
    public abstract String getFirstName();

    @Nullable
    public abstract String getLastName();

    @Nullable
    public abstract String getFullName();

    /**
     * Sex is kept in two views: getSexType returns the non-null Sex enum, while getSex returns a
     * nullable String; each has its own setter, and neither getter derives its value from the
     * other in this class.
     */
    @NonNull
    public abstract Sex getSexType();

    @Nullable
    public abstract String getSex();

    @Nullable
    public abstract NativeDate getDateOfBirth();

    /**
     * Age has a getter but no setter, unlike the date of birth, so Java code can read it but never
     * assign it through this class.
     */
    @Nullable
    public abstract Integer getAge();

    @Nullable
    public abstract String getNationality();

    @Nullable
    public abstract String getAddress();

    @Nullable
    public abstract String getIssuingCountryIso();

    @Nullable
    public abstract String getIssuingJurisdictionIso();

    @Nullable
    public abstract String getDocumentNumber();

    @Nullable
    public abstract NativeDate getDateOfExpiry();

    @Nullable
    public abstract NativeDate getDateOfIssue();

    /**
     * This factory is static and native, so the instance comes from native code; the return type
     * is the abstract class, and the only concrete subclass declared in this file is CppProxy.
     */
    @NonNull
    public static native NativeMobileDocumentResult create();

    /**
     * Each setter takes one value and returns nothing; nullable setters accept null, e.g.
     * setAdministrativeNumber(null), and the proxy passes that null on as is.
     */
    public abstract void setPortrait(@NonNull byte[] portrait);

    public abstract void setIssuingAuthority(@NonNull String issuingAuthority);

    public abstract void setAdministrativeNumber(@Nullable String administrativeNumber);

    public abstract void setHeight(@Nullable Integer height);

    public abstract void setWeight(@Nullable Integer weight);

    public abstract void setEyeColor(@Nullable String eyeColor);

    public abstract void setHairColor(@Nullable String hairColor);

    public abstract void setBirthPlace(@Nullable String birthPlace);

    public abstract void setDrivingLicenseCategories(@NonNull ArrayList<NativeDrivingLicenseCategory> drivingLicenseCategories);

    public abstract void setResidentCity(@Nullable String residentCity);

    public abstract void setResidentCountry(@Nullable String residentCountry);

    public abstract void setFirstName(@Nullable String firstName);

    public abstract void setLastName(@Nullable String lastName);

    public abstract void setFullName(@Nullable String fullName);

    public abstract void setSexType(@NonNull Sex sexType);

    public abstract void setSex(@Nullable String sex);

    public abstract void setDateOfBirth(@Nullable NativeDate dateOfBirth);

    public abstract void setNationality(@Nullable String nationality);

    public abstract void setAddress(@Nullable String address);

    public abstract void setIssuingCountryIso(@Nullable String issuingCountryIso);

    public abstract void setIssuingJurisdictionIso(@Nullable String issuingJurisdictionIso);

    public abstract void setDocumentNumber(@Nullable String documentNumber);

    public abstract void setDateOfExpiry(@Nullable NativeDate dateOfExpiry);

    public abstract void setDateOfIssue(@Nullable NativeDate dateOfIssue);

    @DjinniGenerated
    public static final class CppProxy extends NativeMobileDocumentResult {
        /**
         * This is the handle of the native object, which every native_ call receives as its first
         * argument; it is final and checked non-zero in the constructor, so after construction it
         * never changes and is never 0.
         */
        private final long nativeRef;

        private final @NonNull AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so outside this class a proxy can only be made from native
         * code; the handle is checked, then stored, then registered, in that order.
         */
        private CppProxy(long nativeRef) {
            // A zero handle throws RuntimeException before anything is stored or registered, e.g.
            // CppProxy(0) fails with the message nativeRef is zero and never reaches
            // NativeObjectManager.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registration comes last, so NativeObjectManager only ever receives a fully built
            // proxy paired with a non-zero handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * These instance native methods each take the handle as an explicit argument rather than
         * reading it from the object; the public overrides below supply this.nativeRef.
         */
        private native byte[] native_getPortrait(long _nativeRef);

        private native String native_getIssuingAuthority(long _nativeRef);

        private native String native_getAdministrativeNumber(long _nativeRef);

        private native Integer native_getHeight(long _nativeRef);

        private native Integer native_getWeight(long _nativeRef);

        private native String native_getEyeColor(long _nativeRef);

        private native String native_getHairColor(long _nativeRef);

        private native String native_getBirthPlace(long _nativeRef);

        private native ArrayList<NativeDrivingLicenseCategory> native_getDrivingLicenseCategories(long _nativeRef);

        private native String native_getResidentCity(long _nativeRef);

        private native String native_getResidentCountry(long _nativeRef);

        /**
         * This is the only native getter with a second argument; the field type is passed through
         * so native code answers for that one field.
         */
        private native boolean native_isAnonymized(long _nativeRef, IdFieldType elementType);

        private native String native_getFirstName(long _nativeRef);

        private native String native_getLastName(long _nativeRef);

        private native String native_getFullName(long _nativeRef);

        private native Sex native_getSexType(long _nativeRef);

        private native String native_getSex(long _nativeRef);

        private native NativeDate native_getDateOfBirth(long _nativeRef);

        private native Integer native_getAge(long _nativeRef);

        private native String native_getNationality(long _nativeRef);

        private native String native_getAddress(long _nativeRef);

        private native String native_getIssuingCountryIso(long _nativeRef);

        private native String native_getIssuingJurisdictionIso(long _nativeRef);

        private native String native_getDocumentNumber(long _nativeRef);

        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        private native NativeDate native_getDateOfIssue(long _nativeRef);

        /**
         * The native setters mirror the getters field by field, taking the handle plus the new
         * value, with no Java-side conversion of boxed or null values.
         */
        private native void native_setPortrait(long _nativeRef, byte[] portrait);

        private native void native_setIssuingAuthority(long _nativeRef, String issuingAuthority);

        private native void native_setAdministrativeNumber(long _nativeRef, String administrativeNumber);

        private native void native_setHeight(long _nativeRef, Integer height);

        private native void native_setWeight(long _nativeRef, Integer weight);

        private native void native_setEyeColor(long _nativeRef, String eyeColor);

        private native void native_setHairColor(long _nativeRef, String hairColor);

        private native void native_setBirthPlace(long _nativeRef, String birthPlace);

        private native void native_setDrivingLicenseCategories(long _nativeRef, ArrayList<NativeDrivingLicenseCategory> drivingLicenseCategories);

        private native void native_setResidentCity(long _nativeRef, String residentCity);

        private native void native_setResidentCountry(long _nativeRef, String residentCountry);

        private native void native_setFirstName(long _nativeRef, String firstName);

        private native void native_setLastName(long _nativeRef, String lastName);

        private native void native_setFullName(long _nativeRef, String fullName);

        private native void native_setSexType(long _nativeRef, Sex sexType);

        private native void native_setSex(long _nativeRef, String sex);

        private native void native_setDateOfBirth(long _nativeRef, NativeDate dateOfBirth);

        private native void native_setNationality(long _nativeRef, String nationality);

        private native void native_setAddress(long _nativeRef, String address);

        private native void native_setIssuingCountryIso(long _nativeRef, String issuingCountryIso);

        private native void native_setIssuingJurisdictionIso(long _nativeRef, String issuingJurisdictionIso);

        private native void native_setDocumentNumber(long _nativeRef, String documentNumber);

        private native void native_setDateOfExpiry(long _nativeRef, NativeDate dateOfExpiry);

        private native void native_setDateOfIssue(long _nativeRef, NativeDate dateOfIssue);

        /**
         * Every getter override follows this pattern: each read is a fresh native call, and
         * nothing is cached in a Java field between calls.
         */
        @Override
        @NonNull
        public byte[] getPortrait() {
            return native_getPortrait(this.nativeRef);
        }

        @Override
        @NonNull
        public String getIssuingAuthority() {
            return native_getIssuingAuthority(this.nativeRef);
        }

        @Override
        @Nullable
        public String getAdministrativeNumber() {
            return native_getAdministrativeNumber(this.nativeRef);
        }

        @Override
        @Nullable
        public Integer getHeight() {
            // A null from native code is returned as is; unboxing it to int without a check throws
            // NullPointerException.
            return native_getHeight(this.nativeRef);
        }

        @Override
        @Nullable
        public Integer getWeight() {
            return native_getWeight(this.nativeRef);
        }

        @Override
        @Nullable
        public String getEyeColor() {
            return native_getEyeColor(this.nativeRef);
        }

        @Override
        @Nullable
        public String getHairColor() {
            return native_getHairColor(this.nativeRef);
        }

        @Override
        @Nullable
        public String getBirthPlace() {
            return native_getBirthPlace(this.nativeRef);
        }

        @Override
        @NonNull
        public ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories() {
            // The @NonNull annotation is not enforced here; the list native code returns is handed
            // to the caller directly.
            return native_getDrivingLicenseCategories(this.nativeRef);
        }

        @Override
        @Nullable
        public String getResidentCity() {
            return native_getResidentCity(this.nativeRef);
        }

        @Override
        @Nullable
        public String getResidentCountry() {
            return native_getResidentCountry(this.nativeRef);
        }

        @Override
        public boolean isAnonymized(@NonNull IdFieldType elementType) {
            // elementType reaches native code exactly as given; no Java check is made on it beyond
            // its annotation.
            return native_isAnonymized(this.nativeRef, elementType);
        }

        @Override
        @Nullable
        public String getFirstName() {
            return native_getFirstName(this.nativeRef);
        }

        @Override
        @Nullable
        public String getLastName() {
            return native_getLastName(this.nativeRef);
        }

        @Override
        @Nullable
        public String getFullName() {
            return native_getFullName(this.nativeRef);
        }

        @Override
        @NonNull
        public Sex getSexType() {
            // This returns the enum view of sex; getSex below reads the separate string view with
            // its own native call.
            return native_getSexType(this.nativeRef);
        }

        @Override
        @Nullable
        public String getSex() {
            return native_getSex(this.nativeRef);
        }

        @Override
        @Nullable
        public NativeDate getDateOfBirth() {
            return native_getDateOfBirth(this.nativeRef);
        }

        @Override
        @Nullable
        public Integer getAge() {
            // Age is read-only in this class: no native_setAge exists, so this value is whatever
            // native code computes or stores.
            return native_getAge(this.nativeRef);
        }

        @Override
        @Nullable
        public String getNationality() {
            return native_getNationality(this.nativeRef);
        }

        @Override
        @Nullable
        public String getAddress() {
            return native_getAddress(this.nativeRef);
        }

        @Override
        @Nullable
        public String getIssuingCountryIso() {
            return native_getIssuingCountryIso(this.nativeRef);
        }

        @Override
        @Nullable
        public String getIssuingJurisdictionIso() {
            return native_getIssuingJurisdictionIso(this.nativeRef);
        }

        @Override
        @Nullable
        public String getDocumentNumber() {
            return native_getDocumentNumber(this.nativeRef);
        }

        @Override
        @Nullable
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(this.nativeRef);
        }

        @Override
        @Nullable
        public NativeDate getDateOfIssue() {
            return native_getDateOfIssue(this.nativeRef);
        }

        @Override
        public void setPortrait(@NonNull byte[] portrait) {
            // The setter overrides have the same shape as the getters: the handle and the argument
            // go to the native setter, with no validation or copying on the Java side.
            native_setPortrait(this.nativeRef, portrait);
        }

        @Override
        public void setIssuingAuthority(@NonNull String issuingAuthority) {
            native_setIssuingAuthority(this.nativeRef, issuingAuthority);
        }

        @Override
        public void setAdministrativeNumber(@Nullable String administrativeNumber) {
            native_setAdministrativeNumber(this.nativeRef, administrativeNumber);
        }

        @Override
        public void setHeight(@Nullable Integer height) {
            // A null height is forwarded as null rather than converted to a number, e.g.
            // setHeight(null) and setHeight(0) reach native_setHeight as different values.
            native_setHeight(this.nativeRef, height);
        }

        @Override
        public void setWeight(@Nullable Integer weight) {
            native_setWeight(this.nativeRef, weight);
        }

        @Override
        public void setEyeColor(@Nullable String eyeColor) {
            native_setEyeColor(this.nativeRef, eyeColor);
        }

        @Override
        public void setHairColor(@Nullable String hairColor) {
            native_setHairColor(this.nativeRef, hairColor);
        }

        @Override
        public void setBirthPlace(@Nullable String birthPlace) {
            native_setBirthPlace(this.nativeRef, birthPlace);
        }

        @Override
        public void setDrivingLicenseCategories(@NonNull ArrayList<NativeDrivingLicenseCategory> drivingLicenseCategories) {
            native_setDrivingLicenseCategories(this.nativeRef, drivingLicenseCategories);
        }

        @Override
        public void setResidentCity(@Nullable String residentCity) {
            native_setResidentCity(this.nativeRef, residentCity);
        }

        @Override
        public void setResidentCountry(@Nullable String residentCountry) {
            native_setResidentCountry(this.nativeRef, residentCountry);
        }

        @Override
        public void setFirstName(@Nullable String firstName) {
            native_setFirstName(this.nativeRef, firstName);
        }

        @Override
        public void setLastName(@Nullable String lastName) {
            native_setLastName(this.nativeRef, lastName);
        }

        @Override
        public void setFullName(@Nullable String fullName) {
            native_setFullName(this.nativeRef, fullName);
        }

        @Override
        public void setSexType(@NonNull Sex sexType) {
            // This sets the enum view through its own native call; the string view has the
            // separate setter setSex.
            native_setSexType(this.nativeRef, sexType);
        }

        @Override
        public void setSex(@Nullable String sex) {
            native_setSex(this.nativeRef, sex);
        }

        @Override
        public void setDateOfBirth(@Nullable NativeDate dateOfBirth) {
            // Dates pass as NativeDate objects or null; this method, like setDateOfExpiry and
            // setDateOfIssue, does no range or order check between dates in Java.
            native_setDateOfBirth(this.nativeRef, dateOfBirth);
        }

        @Override
        public void setNationality(@Nullable String nationality) {
            native_setNationality(this.nativeRef, nationality);
        }

        @Override
        public void setAddress(@Nullable String address) {
            native_setAddress(this.nativeRef, address);
        }

        @Override
        public void setIssuingCountryIso(@Nullable String issuingCountryIso) {
            native_setIssuingCountryIso(this.nativeRef, issuingCountryIso);
        }

        @Override
        public void setIssuingJurisdictionIso(@Nullable String issuingJurisdictionIso) {
            native_setIssuingJurisdictionIso(this.nativeRef, issuingJurisdictionIso);
        }

        @Override
        public void setDocumentNumber(@Nullable String documentNumber) {
            native_setDocumentNumber(this.nativeRef, documentNumber);
        }

        @Override
        public void setDateOfExpiry(@Nullable NativeDate dateOfExpiry) {
            native_setDateOfExpiry(this.nativeRef, dateOfExpiry);
        }

        @Override
        public void setDateOfIssue(@Nullable NativeDate dateOfIssue) {
            native_setDateOfIssue(this.nativeRef, dateOfIssue);
        }

        /**
         * nativeDestroy is static and takes the handle directly, so it can be invoked without a
         * live proxy instance; nothing in this class calls it.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
