/*
 * Holds the fields of a mobile-document OCR result in a native object: names, sex, dates, age,
 * nationality, address, subtype, document numbers, jurisdiction and location. create() starts an
 * instance with no inputs. Most fields then have a getter and a setter, and isAnonymized reports,
 * for each IdFieldType, whether that field is anonymized. Every CppProxy method is a one-line
 * forward that passes the stored handle, plus any argument, to a private native method whose name
 * adds a native_ prefix. Nearly every value is nullable, so callers must treat each field as
 * possibly absent.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.IdFieldType;
import com.belritra.datacapture.id.data.RegionSpecificSubtype;
import com.belritra.datacapture.id.data.Sex;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeMobileDocumentOcrResult {
    @NonNull
    public static native NativeMobileDocumentOcrResult create();

    @Nullable
    public abstract String getFirstName();

    @Nullable
    public abstract String getLastName();

    /**
     * Full name is a separate field with its own setter, next to first name and last name.
     */
    @Nullable
    public abstract String getFullName();

    /**
     * getSexType returns a non-null Sex enum value, while getSex returns the text form and may be
     * null. Only the text form has a setter in this class.
     */
    @NonNull
    public abstract Sex getSexType();

    @Nullable
    public abstract String getSex();

    /**
     * Dates come back as NativeDate rather than a Java date type; the birth, expiry and issue
     * dates may each be null.
     */
    @Nullable
    public abstract NativeDate getDateOfBirth();

    /**
     * Declared as a boxed Integer rather than an int, so it can be null. There is no setter, so
     * the age cannot be set from Java through this class.
     */
    @Nullable
    public abstract Integer getAge();

    @Nullable
    public abstract String getNationality();

    @Nullable
    public abstract String getAddress();

    /**
     * Returns a RegionSpecificSubtype enum value, which may be null.
     */
    @Nullable
    public abstract RegionSpecificSubtype getDocumentSubtype();

    /**
     * An ISO form and a separate plain form of the issuing jurisdiction are both kept, each with
     * its own getter and setter.
     */
    @Nullable
    public abstract String getIssuingJurisdictionIso();

    /**
     * The document number and the additional number are two separate nullable strings, each with
     * its own setter.
     */
    @Nullable
    public abstract String getDocumentNumber();

    @Nullable
    public abstract String getDocumentAdditionalNumber();

    @Nullable
    public abstract NativeDate getDateOfExpiry();

    @Nullable
    public abstract NativeDate getDateOfIssue();

    /**
     * The location is nullable here, unlike NativeLocalizedOnlyId.getLocation, which is declared
     * non-null.
     */
    @Nullable
    public abstract Quadrilateral getLocation();

    @Nullable
    public abstract String getIssuingJurisdiction();

    /**
     * Queried by field type rather than by getter, so one call covers any IdFieldType. It returns
     * a primitive boolean, never null.
     */
    public abstract boolean isAnonymized(@NonNull IdFieldType idFieldType);

    public abstract void setFirstName(@Nullable String s);

    public abstract void setLastName(@Nullable String s);

    public abstract void setFullName(@Nullable String s);

    /**
     * Sets only the text form of sex; getSexType has no setter counterpart.
     */
    public abstract void setSex(@Nullable String s);

    public abstract void setDateOfBirth(@Nullable NativeDate dateOfBirth);

    public abstract void setNationality(@Nullable String s);

    public abstract void setAddress(@Nullable String s);

    public abstract void setDocumentSubtype(@Nullable RegionSpecificSubtype documentSubtype);

    public abstract void setIssuingJurisdictionIso(@Nullable String s);

    public abstract void setDocumentNumber(@Nullable String s);

    public abstract void setDocumentAdditionalNumber(@Nullable String s);

    public abstract void setDateOfExpiry(@Nullable NativeDate dateOfExpiry);

    public abstract void setDateOfIssue(@Nullable NativeDate dateOfIssue);

    public abstract void setLocation(@Nullable Quadrilateral quadrilateral);

    public abstract void setIssuingJurisdiction(@Nullable String s);

    @DjinniGenerated()
    public static final class CppProxy extends NativeMobileDocumentOcrResult {
        /**
         * Handle used by every forwarding method below. Because it is final, a proxy keeps the
         * same handle for its whole life.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle with a RuntimeException, so the native_ calls below never receive
         * zero from this proxy.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by the raw handle, so it can be called with just the long value and no
         * proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Each getter makes one native call per invocation, so reading many fields means many JNI
         * crossings.
         */
        @Override
        public String getFirstName() {
            return native_getFirstName(this.nativeRef);
        }
        private native String native_getFirstName(long _nativeRef);

        @Override
        public String getLastName() {
            return native_getLastName(this.nativeRef);
        }
        private native String native_getLastName(long _nativeRef);

        @Override
        public String getFullName() {
            return native_getFullName(this.nativeRef);
        }
        private native String native_getFullName(long _nativeRef);

        @Override
        public Sex getSexType() {
            return native_getSexType(this.nativeRef);
        }
        private native Sex native_getSexType(long _nativeRef);

        @Override
        public String getSex() {
            return native_getSex(this.nativeRef);
        }
        private native String native_getSex(long _nativeRef);

        @Override
        public NativeDate getDateOfBirth() {
            return native_getDateOfBirth(this.nativeRef);
        }
        private native NativeDate native_getDateOfBirth(long _nativeRef);

        /**
         * The native method returns an Integer object, so a null result passes straight through to
         * the caller without unboxing.
         */
        @Override
        public Integer getAge() {
            return native_getAge(this.nativeRef);
        }
        private native Integer native_getAge(long _nativeRef);

        @Override
        public String getNationality() {
            return native_getNationality(this.nativeRef);
        }
        private native String native_getNationality(long _nativeRef);

        @Override
        public String getAddress() {
            return native_getAddress(this.nativeRef);
        }
        private native String native_getAddress(long _nativeRef);

        @Override
        public RegionSpecificSubtype getDocumentSubtype() {
            return native_getDocumentSubtype(this.nativeRef);
        }
        private native RegionSpecificSubtype native_getDocumentSubtype(long _nativeRef);

        @Override
        public String getIssuingJurisdictionIso() {
            return native_getIssuingJurisdictionIso(this.nativeRef);
        }
        private native String native_getIssuingJurisdictionIso(long _nativeRef);

        @Override
        public String getDocumentNumber() {
            return native_getDocumentNumber(this.nativeRef);
        }
        private native String native_getDocumentNumber(long _nativeRef);

        @Override
        public String getDocumentAdditionalNumber() {
            return native_getDocumentAdditionalNumber(this.nativeRef);
        }
        private native String native_getDocumentAdditionalNumber(long _nativeRef);

        @Override
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(this.nativeRef);
        }
        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        @Override
        public NativeDate getDateOfIssue() {
            return native_getDateOfIssue(this.nativeRef);
        }
        private native NativeDate native_getDateOfIssue(long _nativeRef);

        @Override
        public Quadrilateral getLocation() {
            return native_getLocation(this.nativeRef);
        }
        private native Quadrilateral native_getLocation(long _nativeRef);

        @Override
        public String getIssuingJurisdiction() {
            return native_getIssuingJurisdiction(this.nativeRef);
        }
        private native String native_getIssuingJurisdiction(long _nativeRef);

        /**
         * The field type is passed unchanged along with the handle; any mapping from IdFieldType
         * to a stored field happens on the native side.
         */
        @Override
        public boolean isAnonymized(IdFieldType idFieldType) {
            return native_isAnonymized(this.nativeRef, idFieldType);
        }
        private native boolean native_isAnonymized(long _nativeRef, IdFieldType idFieldType);

        /**
         * Setters pass the handle and the new value, which may be null, straight to native code.
         * The proxy caches nothing on the Java side, so a later getter always asks native code
         * again.
         */
        @Override
        public void setFirstName(String s) {
            native_setFirstName(this.nativeRef, s);
        }
        private native void native_setFirstName(long _nativeRef, String s);

        @Override
        public void setLastName(String s) {
            native_setLastName(this.nativeRef, s);
        }
        private native void native_setLastName(long _nativeRef, String s);

        @Override
        public void setFullName(String s) {
            native_setFullName(this.nativeRef, s);
        }
        private native void native_setFullName(long _nativeRef, String s);

        @Override
        public void setSex(String s) {
            native_setSex(this.nativeRef, s);
        }
        private native void native_setSex(long _nativeRef, String s);

        /**
         * The proxy hands the NativeDate to native code without checking it.
         */
        @Override
        public void setDateOfBirth(NativeDate dateOfBirth) {
            native_setDateOfBirth(this.nativeRef, dateOfBirth);
        }
        private native void native_setDateOfBirth(long _nativeRef, NativeDate dateOfBirth);

        @Override
        public void setNationality(String s) {
            native_setNationality(this.nativeRef, s);
        }
        private native void native_setNationality(long _nativeRef, String s);

        @Override
        public void setAddress(String s) {
            native_setAddress(this.nativeRef, s);
        }
        private native void native_setAddress(long _nativeRef, String s);

        /**
         * Takes the same RegionSpecificSubtype type that getDocumentSubtype returns, and null is
         * allowed.
         */
        @Override
        public void setDocumentSubtype(RegionSpecificSubtype documentSubtype) {
            native_setDocumentSubtype(this.nativeRef, documentSubtype);
        }
        private native void native_setDocumentSubtype(long _nativeRef, RegionSpecificSubtype documentSubtype);

        @Override
        public void setIssuingJurisdictionIso(String s) {
            native_setIssuingJurisdictionIso(this.nativeRef, s);
        }
        private native void native_setIssuingJurisdictionIso(long _nativeRef, String s);

        @Override
        public void setDocumentNumber(String s) {
            native_setDocumentNumber(this.nativeRef, s);
        }
        private native void native_setDocumentNumber(long _nativeRef, String s);

        @Override
        public void setDocumentAdditionalNumber(String s) {
            native_setDocumentAdditionalNumber(this.nativeRef, s);
        }
        private native void native_setDocumentAdditionalNumber(long _nativeRef, String s);

        /**
         * The expiry and issue dates are set separately from the birth date; each setter takes a
         * nullable NativeDate.
         */
        @Override
        public void setDateOfExpiry(NativeDate dateOfExpiry) {
            native_setDateOfExpiry(this.nativeRef, dateOfExpiry);
        }
        private native void native_setDateOfExpiry(long _nativeRef, NativeDate dateOfExpiry);

        @Override
        public void setDateOfIssue(NativeDate dateOfIssue) {
            native_setDateOfIssue(this.nativeRef, dateOfIssue);
        }
        private native void native_setDateOfIssue(long _nativeRef, NativeDate dateOfIssue);

        /**
         * Replaces the location with the given Quadrilateral, or passes null, which the abstract
         * method allows.
         */
        @Override
        public void setLocation(Quadrilateral quadrilateral) {
            native_setLocation(this.nativeRef, quadrilateral);
        }
        private native void native_setLocation(long _nativeRef, Quadrilateral quadrilateral);

        /**
         * Sets only the plain form; setIssuingJurisdictionIso sets the ISO form.
         */
        @Override
        public void setIssuingJurisdiction(String s) {
            native_setIssuingJurisdiction(this.nativeRef, s);
        }
        private native void native_setIssuingJurisdiction(long _nativeRef, String s);
    }
}
