/*
 * Describes a captured identity document as an abstract API whose one concrete form, CppProxy,
 * holds a native handle and forwards every call to a matching private native method. Two static
 * native factories produce instances: one empty and one built from a NativeJsonValue. Reads cover
 * holder data, document data and dates, plus per-source results (barcode, mobile document, MRZ,
 * VIZ, OCR, verification), and setters hand replacements for those results and for the images to
 * the same native object. Nothing is cached on the Java side, so each call crosses into native
 * code again.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.id.data.IdCaptureDocumentType;
import com.belritra.datacapture.id.data.IdCaptureRegion;
import com.belritra.datacapture.id.data.IdFieldType;
import com.belritra.datacapture.id.data.RegionSpecificSubtype;
import com.belritra.datacapture.id.data.Sex;
import com.belritra.datacapture.id.data.UsRealIdStatus;
import com.belritra.datacapture.id.internal.module.verification.NativeVerificationResult;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeCapturedId {
    /**
     * The three name getters are all nullable and independent, so callers must handle each one
     * being missing.
     */
    public @Nullable abstract String getFirstName();

    public @Nullable abstract String getLastName();

    public @Nullable abstract String getFullName();

    /**
     * Returns a non-null Sex enum value, while getSex below returns a nullable String. Use this
     * one when the code needs a value to switch on.
     */
    public abstract @NonNull Sex getSexType();

    public @Nullable abstract String getSex();

    public @Nullable abstract NativeDate getDateOfBirth();

    /**
     * Age is a boxed Integer, so null is possible. Writing int age = getAge() without a null check
     * would throw NullPointerException on unboxing.
     */
    public @Nullable abstract Integer getAge();

    public @Nullable abstract String getNationality();

    public @Nullable abstract String getNationalityISO();

    public @Nullable abstract String getAddress();

    public @Nullable abstract IdCaptureDocumentType getDocumentType();

    public @Nullable abstract RegionSpecificSubtype getDocumentSubtype();

    /**
     * The issuing country is always a non-null IdCaptureRegion, but its ISO string from
     * getIssuingCountryIso is nullable, so the two can disagree on presence.
     */
    public abstract @NonNull IdCaptureRegion getIssuingCountry();

    public @Nullable abstract String getIssuingCountryIso();

    public @Nullable abstract String getDocumentNumber();

    public @Nullable abstract String getDocumentAdditionalNumber();

    public @Nullable abstract NativeDate getDateOfExpiry();

    /**
     * Boxed Boolean with three states: true, false and null. A plain if (isExpired()) throws
     * NullPointerException when the value is null.
     */
    public @Nullable abstract Boolean isExpired();

    public @Nullable abstract NativeDate getDateOfIssue();

    public abstract @NonNull UsRealIdStatus getUsRealIdStatus();

    /**
     * Images are declared non-null. Each per-source result below is nullable on its own, so any
     * mix of present and absent results must be handled.
     */
    public abstract @NonNull NativeIdImages getImages();

    public @Nullable abstract NativeBarcodeResult getBarcodeResult();

    public @Nullable abstract NativeMobileDocumentResult getMobileDocumentResult();

    public @Nullable abstract NativeMrzResult getMrzResult();

    public @Nullable abstract NativeVizResult getVizResult();

    public @Nullable abstract NativeMobileDocumentOcrResult getMobileDocumentOcrResult();

    public @Nullable abstract NativeVerificationResult getVerificationResult();

    /**
     * Checks a single field type, whereas getAnonymizedFields returns every anonymized type at
     * once as a concrete HashSet.
     */
    public abstract boolean isAnonymized(@NonNull IdFieldType type);

    public abstract @NonNull HashSet<IdFieldType> getAnonymizedFields();

    /**
     * Takes a RegionSpecificSubtype to test against. getDocumentSubtype above returns the same
     * enum type, but nullable.
     */
    public abstract boolean isRegionSpecific(@NonNull RegionSpecificSubtype type);

    public abstract boolean isCitizenPassport();

    public abstract @NonNull String getRejectionDiagnosticJson();

    /**
     * Images take a non-null argument, while every result setter after it accepts null according
     * to its annotation.
     */
    public abstract void setImages(@NonNull NativeIdImages images);

    public abstract void setBarcodeResult(@Nullable NativeBarcodeResult result);

    public abstract void setMobileDocumentResult(@Nullable NativeMobileDocumentResult result);

    public abstract void setMrzResult(@Nullable NativeMrzResult mrzResult);

    public abstract void setVizResult(@Nullable NativeVizResult vizResult);

    public abstract void setMobileDocumentOcrResult(@Nullable NativeMobileDocumentOcrResult result);

    public abstract void setVerificationResult(@Nullable NativeVerificationResult result);

    /**
     * Both serializers return non-null Strings produced natively. No JSON is assembled in Java.
     */
    public abstract @NonNull String toJson();

    public abstract @NonNull String toJsonWithoutImages();

    /**
     * CppProxy's constructor is private, so Java code elsewhere obtains instances through these
     * static native factories. createFromJsonValue requires a non-null NativeJsonValue.
     */
    public static native @NonNull NativeCapturedId create();

    public static native @NonNull NativeCapturedId createFromJsonValue(@NonNull NativeJsonValue value);

    /**
     * Final subclass that binds this API to one native object. Every override passes nativeRef as
     * the first argument to its private native counterpart.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeCapturedId
    {
        /**
         * Handle to the native object. It is fixed for the proxy's lifetime and checked to be
         * nonzero in the constructor.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle with a RuntimeException before anything is stored, so every live
         * proxy carries a nonzero nativeRef. Only after the field is set is the proxy registered
         * with NativeObjectManager together with that handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes the handle as an argument, so it can be invoked with just the long
         * value and no proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public String getFirstName()
        {
            // Same shape as every getter below: pass nativeRef to the private native method and
            // return its result unchanged. Nullability of each result is decided on the native
            // side, since the overrides drop the base class annotations.
            return native_getFirstName(this.nativeRef);
        }
        private native String native_getFirstName(long _nativeRef);

        @Override
        public String getLastName()
        {
            return native_getLastName(this.nativeRef);
        }
        private native String native_getLastName(long _nativeRef);

        @Override
        public String getFullName()
        {
            return native_getFullName(this.nativeRef);
        }
        private native String native_getFullName(long _nativeRef);

        @Override
        public Sex getSexType()
        {
            return native_getSexType(this.nativeRef);
        }
        private native Sex native_getSexType(long _nativeRef);

        @Override
        public String getSex()
        {
            return native_getSex(this.nativeRef);
        }
        private native String native_getSex(long _nativeRef);

        @Override
        public NativeDate getDateOfBirth()
        {
            return native_getDateOfBirth(this.nativeRef);
        }
        private native NativeDate native_getDateOfBirth(long _nativeRef);

        @Override
        public Integer getAge()
        {
            // The native method returns a boxed Integer that is passed straight through, so a null
            // age reaches the caller without unboxing here.
            return native_getAge(this.nativeRef);
        }
        private native Integer native_getAge(long _nativeRef);

        @Override
        public String getNationality()
        {
            return native_getNationality(this.nativeRef);
        }
        private native String native_getNationality(long _nativeRef);

        @Override
        public String getNationalityISO()
        {
            return native_getNationalityISO(this.nativeRef);
        }
        private native String native_getNationalityISO(long _nativeRef);

        @Override
        public String getAddress()
        {
            return native_getAddress(this.nativeRef);
        }
        private native String native_getAddress(long _nativeRef);

        @Override
        public IdCaptureDocumentType getDocumentType()
        {
            return native_getDocumentType(this.nativeRef);
        }
        private native IdCaptureDocumentType native_getDocumentType(long _nativeRef);

        @Override
        public RegionSpecificSubtype getDocumentSubtype()
        {
            return native_getDocumentSubtype(this.nativeRef);
        }
        private native RegionSpecificSubtype native_getDocumentSubtype(long _nativeRef);

        @Override
        public IdCaptureRegion getIssuingCountry()
        {
            return native_getIssuingCountry(this.nativeRef);
        }
        private native IdCaptureRegion native_getIssuingCountry(long _nativeRef);

        @Override
        public String getIssuingCountryIso()
        {
            return native_getIssuingCountryIso(this.nativeRef);
        }
        private native String native_getIssuingCountryIso(long _nativeRef);

        @Override
        public String getDocumentNumber()
        {
            return native_getDocumentNumber(this.nativeRef);
        }
        private native String native_getDocumentNumber(long _nativeRef);

        @Override
        public String getDocumentAdditionalNumber()
        {
            return native_getDocumentAdditionalNumber(this.nativeRef);
        }
        private native String native_getDocumentAdditionalNumber(long _nativeRef);

        @Override
        public NativeDate getDateOfExpiry()
        {
            return native_getDateOfExpiry(this.nativeRef);
        }
        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        @Override
        public Boolean isExpired()
        {
            // The boxed Boolean is passed through untouched, keeping the three-state result
            // described on the abstract declaration.
            return native_isExpired(this.nativeRef);
        }
        private native Boolean native_isExpired(long _nativeRef);

        @Override
        public NativeDate getDateOfIssue()
        {
            return native_getDateOfIssue(this.nativeRef);
        }
        private native NativeDate native_getDateOfIssue(long _nativeRef);

        @Override
        public UsRealIdStatus getUsRealIdStatus()
        {
            return native_getUsRealIdStatus(this.nativeRef);
        }
        private native UsRealIdStatus native_getUsRealIdStatus(long _nativeRef);

        @Override
        public NativeIdImages getImages()
        {
            return native_getImages(this.nativeRef);
        }
        private native NativeIdImages native_getImages(long _nativeRef);

        @Override
        public NativeBarcodeResult getBarcodeResult()
        {
            return native_getBarcodeResult(this.nativeRef);
        }
        private native NativeBarcodeResult native_getBarcodeResult(long _nativeRef);

        @Override
        public NativeMobileDocumentResult getMobileDocumentResult()
        {
            return native_getMobileDocumentResult(this.nativeRef);
        }
        private native NativeMobileDocumentResult native_getMobileDocumentResult(long _nativeRef);

        @Override
        public NativeMrzResult getMrzResult()
        {
            return native_getMrzResult(this.nativeRef);
        }
        private native NativeMrzResult native_getMrzResult(long _nativeRef);

        @Override
        public NativeVizResult getVizResult()
        {
            return native_getVizResult(this.nativeRef);
        }
        private native NativeVizResult native_getVizResult(long _nativeRef);

        @Override
        public NativeMobileDocumentOcrResult getMobileDocumentOcrResult()
        {
            return native_getMobileDocumentOcrResult(this.nativeRef);
        }
        private native NativeMobileDocumentOcrResult native_getMobileDocumentOcrResult(long _nativeRef);

        @Override
        public NativeVerificationResult getVerificationResult()
        {
            return native_getVerificationResult(this.nativeRef);
        }
        private native NativeVerificationResult native_getVerificationResult(long _nativeRef);

        @Override
        public boolean isAnonymized(IdFieldType type)
        {
            // The enum argument is forwarded as-is alongside the handle. No null check happens in
            // Java, although the base declaration marks it @NonNull.
            return native_isAnonymized(this.nativeRef, type);
        }
        private native boolean native_isAnonymized(long _nativeRef, IdFieldType type);

        @Override
        public HashSet<IdFieldType> getAnonymizedFields()
        {
            // Returns the HashSet produced by the native call directly, with no copy made on the
            // Java side.
            return native_getAnonymizedFields(this.nativeRef);
        }
        private native HashSet<IdFieldType> native_getAnonymizedFields(long _nativeRef);

        @Override
        public boolean isRegionSpecific(RegionSpecificSubtype type)
        {
            return native_isRegionSpecific(this.nativeRef, type);
        }
        private native boolean native_isRegionSpecific(long _nativeRef, RegionSpecificSubtype type);

        @Override
        public boolean isCitizenPassport()
        {
            return native_isCitizenPassport(this.nativeRef);
        }
        private native boolean native_isCitizenPassport(long _nativeRef);

        @Override
        public String getRejectionDiagnosticJson()
        {
            return native_getRejectionDiagnosticJson(this.nativeRef);
        }
        private native String native_getRejectionDiagnosticJson(long _nativeRef);

        @Override
        public void setImages(NativeIdImages images)
        {
            // Every setter forwards the handle and its argument and returns nothing. No Java-side
            // copy of the value is kept, so later reads go back to native code.
            native_setImages(this.nativeRef, images);
        }
        private native void native_setImages(long _nativeRef, NativeIdImages images);

        @Override
        public void setBarcodeResult(NativeBarcodeResult result)
        {
            native_setBarcodeResult(this.nativeRef, result);
        }
        private native void native_setBarcodeResult(long _nativeRef, NativeBarcodeResult result);

        @Override
        public void setMobileDocumentResult(NativeMobileDocumentResult result)
        {
            native_setMobileDocumentResult(this.nativeRef, result);
        }
        private native void native_setMobileDocumentResult(long _nativeRef, NativeMobileDocumentResult result);

        @Override
        public void setMrzResult(NativeMrzResult result)
        {
            // The parameter is named result here but mrzResult in the abstract declaration. Only
            // the name differs; the value is forwarded the same way.
            native_setMrzResult(this.nativeRef, result);
        }
        private native void native_setMrzResult(long _nativeRef, NativeMrzResult result);

        @Override
        public void setVizResult(NativeVizResult result)
        {
            native_setVizResult(this.nativeRef, result);
        }
        private native void native_setVizResult(long _nativeRef, NativeVizResult result);

        @Override
        public void setMobileDocumentOcrResult(NativeMobileDocumentOcrResult result)
        {
            native_setMobileDocumentOcrResult(this.nativeRef, result);
        }
        private native void native_setMobileDocumentOcrResult(long _nativeRef, NativeMobileDocumentOcrResult result);

        @Override
        public void setVerificationResult(NativeVerificationResult result)
        {
            native_setVerificationResult(this.nativeRef, result);
        }
        private native void native_setVerificationResult(long _nativeRef, NativeVerificationResult result);

        @Override
        public String toJson()
        {
            // Each serializer returns the native String directly, so output format changes happen
            // only in native code.
            return native_toJson(this.nativeRef);
        }
        private native String native_toJson(long _nativeRef);

        @Override
        public String toJsonWithoutImages()
        {
            return native_toJsonWithoutImages(this.nativeRef);
        }
        private native String native_toJsonWithoutImages(long _nativeRef);
    }
}
