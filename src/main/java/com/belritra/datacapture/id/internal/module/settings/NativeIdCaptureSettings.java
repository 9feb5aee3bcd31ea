/*
 * Exposes a settings object for ID capture whose state lives in native memory and is reached only
 * through native calls. The abstract class declares typed getters and setters. Its nested CppProxy
 * implements each one by passing a stored native handle and the unchanged arguments to a matching
 * private native method. Callers get an instance through the static native create(). No Java-side
 * copy of any setting is kept, so every getter reads the native state at the moment of the call,
 * and any write made through one reference is seen by every holder of the same handle.
 */
package com.belritra.datacapture.id.internal.module.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.id.data.IdAnonymizationMode;
import com.belritra.datacapture.id.data.IdCaptureRegion;
import com.belritra.datacapture.id.data.IdFieldType;
import com.belritra.datacapture.id.data.IdImageType;
import com.belritra.datacapture.id.internal.module.data.NativeBlinkIdSettings;
import com.belritra.datacapture.id.internal.module.data.NativeDocument;
import com.belritra.datacapture.id.internal.module.data.NativeDuration;
import com.belritra.datacapture.id.internal.module.data.NativeIdCaptureDocumentsSelection;
import com.belritra.datacapture.id.internal.module.data.NativeIdCaptureScannerType;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The abstract methods are the contract that callers code against and that CppProxy fills in. The
 * Nullable return types (Integer, NativeDuration, String and Boolean) let a getter report absence
 * as null instead of as a number such as 0 or a default flag.
 */
@DjinniGenerated
public abstract class NativeIdCaptureSettings {
    /**
     * The flag is keyed by the IdImageType argument. The setter below takes the same key, so each
     * read pairs with the write made for that same image type.
     */
    public abstract boolean getShouldPassImageTypeToResult(@NonNull IdImageType imageType);

    public abstract void setShouldPassImageTypeToResult(@NonNull IdImageType imageType, boolean shouldPassImageTypeToResult);

    /**
     * Both the license key and the licensee are declared NonNull in and out, so there is no way in
     * this interface to clear them to null; an empty string is the only value a caller could pass
     * to blank one.
     */
    @NonNull
    public abstract String getLicenseKey();

    public abstract void setLicenseKey(@NonNull String licenseKey);

    @NonNull
    public abstract String getLicensee();

    public abstract void setLicensee(@NonNull String licensee);

    @NonNull
    public abstract IdAnonymizationMode getAnonymizationMode();

    public abstract void setAnonymizationMode(@NonNull IdAnonymizationMode anonymizationMode);

    public abstract boolean shouldAnonymizeDefaultFields();

    public abstract void setAnonymizeDefaultFields(boolean shouldAnonymizeDefaultFields);

    public abstract boolean shouldRejectVoidedIds();

    public abstract void setRejectVoidedIds(boolean rejectVoidedIds);

    public abstract boolean shouldDecodeEuropeanDlBack();

    public abstract void setDecodeEuropeanDlBack(boolean decodeEuropeanDlBack);

    public abstract boolean shouldRejectExpiredIds();

    public abstract void setRejectExpiredIds(boolean rejectExpiredIds);

    public abstract boolean shouldRejectNotRealIdCompliant();

    public abstract void setRejectNotRealIdCompliant(boolean rejectNotRealIdCompliant);

    public abstract boolean shouldRejectForgedAamvaBarcodes();

    public abstract void setRejectForgedAamvaBarcodes(boolean rejectForgedAamvaBarcodes);

    public abstract boolean shouldRejectInconsistentData();

    public abstract void setRejectInconsistentData(boolean rejectInconsistentData);

    public abstract boolean shouldNotifyOnSideCapture();

    public abstract void setNotifyOnSideCapture(boolean notifyOnSideCapture);

    /**
     * This getter returns a boxed Integer so that null can be told apart from any real age. The
     * setter below accepts null as well, which gives callers a way to store absence rather than a
     * number.
     */
    @Nullable
    public abstract Integer shouldRejectHolderBelowAge();

    public abstract void setRejectHolderBelowAge(@Nullable Integer rejectHolderBelowAge);

    /**
     * The expiry window is an object, not a primitive, so null is a legal value both when reading
     * and when writing through the setter below.
     */
    @Nullable
    public abstract NativeDuration shouldRejectIdsExpiringIn();

    public abstract void setRejectIdsExpiringIn(@Nullable NativeDuration rejectIdsExpiringIn);

    /**
     * This value is a primitive int, unlike the age limit above, so absence cannot be expressed.
     * Java does no range check here, so 0, negative numbers or Integer.MAX_VALUE all reach native
     * code unchanged.
     */
    public abstract int rejectionTimeoutSeconds();

    public abstract void setRejectionTimeoutSeconds(int rejectionTimeoutSeconds);

    /**
     * Generic properties are addressed only by name. The getters return boxed or nullable values,
     * so a name with no stored value can come back as null. The setters take a non-null String or
     * a primitive int or boolean, so none of them can store null to clear a property.
     */
    @Nullable
    public abstract String getStringProperty(@NonNull String name);

    public abstract void setStringProperty(@NonNull String name, @NonNull String value);

    @Nullable
    public abstract Integer getIntProperty(@NonNull String name);

    public abstract void setIntProperty(@NonNull String name, int value);

    @Nullable
    public abstract Boolean getBoolProperty(@NonNull String name);

    public abstract void setBoolProperty(@NonNull String name, boolean value);

    /**
     * Each of these setters hands one whole value across the boundary: scanner type, rejected
     * selection, accepted selection. The matching getter returns a value of the same type.
     */
    public abstract void setScannerType(@NonNull NativeIdCaptureScannerType scannerType);

    @NonNull
    public abstract NativeIdCaptureScannerType getScannerType();

    public abstract void setRejectedDocuments(@NonNull NativeIdCaptureDocumentsSelection rejectedDocuments);

    @NonNull
    public abstract NativeIdCaptureDocumentsSelection getRejectedDocuments();

    public abstract void setAcceptedDocuments(@NonNull NativeIdCaptureDocumentsSelection acceptedDocuments);

    @NonNull
    public abstract NativeIdCaptureDocumentsSelection getAcceptedDocuments();

    /**
     * This interface offers a getter for the BlinkId settings but no matching setter.
     */
    @NonNull
    public abstract NativeBlinkIdSettings getBlinkIdSettings();

    /**
     * An anonymized field is named by the triple of region, document and field type.
     * removeAnonymizedField takes exactly the same triple, while clearAnonymizedFields takes no
     * key and so acts on the collection as a whole.
     */
    public abstract void addAnonymizedField(@NonNull IdCaptureRegion region, @NonNull NativeDocument document, @NonNull IdFieldType idFieldType);

    public abstract void removeAnonymizedField(@NonNull IdCaptureRegion region, @NonNull NativeDocument document, @NonNull IdFieldType idFieldType);

    public abstract void clearAnonymizedFields();

    /**
     * This is the only factory declared here. It is static and native, and its result is annotated
     * NonNull, so callers are not expected to null-check it.
     */
    @NonNull
    public static native NativeIdCaptureSettings create();

    @DjinniGenerated
    public static final class CppProxy extends NativeIdCaptureSettings {
        /**
         * This handle is final and set once in the constructor. It is passed as the first argument
         * to every native_ method and is the sole link between this Java object and its native
         * state.
         */
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * The constructor is private and no Java code in this class calls it, so instances are
         * made from native code rather than with new.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle would otherwise be stored and then sent as the first argument to every
            // later native call. Throwing here makes that failure surface at construction instead
            // of at first use.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes after the zero check and the field assignment. The manager
            // therefore only ever receives a nonzero handle, and a constructor that throws
            // registers nothing.
            NativeObjectManager.register(this, nativeRef);
        }
        
        
        @Override
        public boolean getShouldPassImageTypeToResult(IdImageType imageType)
        {
            // The native method takes the handle as an explicit argument instead of reading the
            // field itself, so the Java wrapper decides which native object is addressed.
            return native_getShouldPassImageTypeToResult(this.nativeRef, imageType);
        }
        private native boolean native_getShouldPassImageTypeToResult(long _nativeRef, IdImageType imageType);
        
        @Override
        public void setShouldPassImageTypeToResult(IdImageType imageType, boolean shouldPassImageTypeToResult)
        {
            native_setShouldPassImageTypeToResult(this.nativeRef, imageType, shouldPassImageTypeToResult);
        }
        private native void native_setShouldPassImageTypeToResult(long _nativeRef, IdImageType imageType, boolean shouldPassImageTypeToResult);
        
        @Override
        public String getLicenseKey()
        {
            return native_getLicenseKey(this.nativeRef);
        }
        private native String native_getLicenseKey(long _nativeRef);
        
        @Override
        public void setLicenseKey(String licenseKey)
        {
            native_setLicenseKey(this.nativeRef, licenseKey);
        }
        private native void native_setLicenseKey(long _nativeRef, String licenseKey);
        
        @Override
        public String getLicensee()
        {
            return native_getLicensee(this.nativeRef);
        }
        private native String native_getLicensee(long _nativeRef);
        
        @Override
        public void setLicensee(String licensee)
        {
            native_setLicensee(this.nativeRef, licensee);
        }
        private native void native_setLicensee(long _nativeRef, String licensee);
        
        @Override
        public IdAnonymizationMode getAnonymizationMode()
        {
            return native_getAnonymizationMode(this.nativeRef);
        }
        private native IdAnonymizationMode native_getAnonymizationMode(long _nativeRef);
        
        @Override
        public void setAnonymizationMode(IdAnonymizationMode anonymizationMode)
        {
            native_setAnonymizationMode(this.nativeRef, anonymizationMode);
        }
        private native void native_setAnonymizationMode(long _nativeRef, IdAnonymizationMode anonymizationMode);
        
        @Override
        public boolean shouldAnonymizeDefaultFields()
        {
            return native_shouldAnonymizeDefaultFields(this.nativeRef);
        }
        private native boolean native_shouldAnonymizeDefaultFields(long _nativeRef);
        
        @Override
        public void setAnonymizeDefaultFields(boolean shouldAnonymizeDefaultFields)
        {
            native_setAnonymizeDefaultFields(this.nativeRef, shouldAnonymizeDefaultFields);
        }
        private native void native_setAnonymizeDefaultFields(long _nativeRef, boolean shouldAnonymizeDefaultFields);
        
        @Override
        public boolean shouldRejectVoidedIds()
        {
            return native_shouldRejectVoidedIds(this.nativeRef);
        }
        private native boolean native_shouldRejectVoidedIds(long _nativeRef);
        
        @Override
        public void setRejectVoidedIds(boolean rejectVoidedIds)
        {
            native_setRejectVoidedIds(this.nativeRef, rejectVoidedIds);
        }
        private native void native_setRejectVoidedIds(long _nativeRef, boolean rejectVoidedIds);
        
        @Override
        public boolean shouldDecodeEuropeanDlBack()
        {
            return native_shouldDecodeEuropeanDlBack(this.nativeRef);
        }
        private native boolean native_shouldDecodeEuropeanDlBack(long _nativeRef);
        
        @Override
        public void setDecodeEuropeanDlBack(boolean decodeEuropeanDlBack)
        {
            native_setDecodeEuropeanDlBack(this.nativeRef, decodeEuropeanDlBack);
        }
        private native void native_setDecodeEuropeanDlBack(long _nativeRef, boolean decodeEuropeanDlBack);
        
        @Override
        public boolean shouldRejectExpiredIds()
        {
            return native_shouldRejectExpiredIds(this.nativeRef);
        }
        private native boolean native_shouldRejectExpiredIds(long _nativeRef);
        
        @Override
        public void setRejectExpiredIds(boolean rejectExpiredIds)
        {
            native_setRejectExpiredIds(this.nativeRef, rejectExpiredIds);
        }
        private native void native_setRejectExpiredIds(long _nativeRef, boolean rejectExpiredIds);
        
        @Override
        public boolean shouldRejectNotRealIdCompliant()
        {
            return native_shouldRejectNotRealIdCompliant(this.nativeRef);
        }
        private native boolean native_shouldRejectNotRealIdCompliant(long _nativeRef);
        
        @Override
        public void setRejectNotRealIdCompliant(boolean rejectNotRealIdCompliant)
        {
            native_setRejectNotRealIdCompliant(this.nativeRef, rejectNotRealIdCompliant);
        }
        private native void native_setRejectNotRealIdCompliant(long _nativeRef, boolean rejectNotRealIdCompliant);
        
        @Override
        public boolean shouldRejectForgedAamvaBarcodes()
        {
            return native_shouldRejectForgedAamvaBarcodes(this.nativeRef);
        }
        private native boolean native_shouldRejectForgedAamvaBarcodes(long _nativeRef);
        
        @Override
        public void setRejectForgedAamvaBarcodes(boolean rejectForgedAamvaBarcodes)
        {
            native_setRejectForgedAamvaBarcodes(this.nativeRef, rejectForgedAamvaBarcodes);
        }
        private native void native_setRejectForgedAamvaBarcodes(long _nativeRef, boolean rejectForgedAamvaBarcodes);
        
        @Override
        public boolean shouldRejectInconsistentData()
        {
            return native_shouldRejectInconsistentData(this.nativeRef);
        }
        private native boolean native_shouldRejectInconsistentData(long _nativeRef);
        
        @Override
        public void setRejectInconsistentData(boolean rejectInconsistentData)
        {
            native_setRejectInconsistentData(this.nativeRef, rejectInconsistentData);
        }
        private native void native_setRejectInconsistentData(long _nativeRef, boolean rejectInconsistentData);
        
        @Override
        public boolean shouldNotifyOnSideCapture()
        {
            return native_shouldNotifyOnSideCapture(this.nativeRef);
        }
        private native boolean native_shouldNotifyOnSideCapture(long _nativeRef);
        
        @Override
        public void setNotifyOnSideCapture(boolean notifyOnSideCapture)
        {
            native_setNotifyOnSideCapture(this.nativeRef, notifyOnSideCapture);
        }
        private native void native_setNotifyOnSideCapture(long _nativeRef, boolean notifyOnSideCapture);
        
        /**
         * The result stays boxed all the way through with no unboxing in Java, so a null coming
         * back from native code reaches the caller as null and never triggers a
         * NullPointerException here.
         */
        @Override
        public Integer shouldRejectHolderBelowAge()
        {
            return native_shouldRejectHolderBelowAge(this.nativeRef);
        }
        private native Integer native_shouldRejectHolderBelowAge(long _nativeRef);
        
        @Override
        public void setRejectHolderBelowAge(Integer rejectHolderBelowAge)
        {
            // A null argument is forwarded as is. For example, setRejectHolderBelowAge(null) sends
            // null, while setRejectHolderBelowAge(21) sends a boxed 21.
            native_setRejectHolderBelowAge(this.nativeRef, rejectHolderBelowAge);
        }
        private native void native_setRejectHolderBelowAge(long _nativeRef, Integer rejectHolderBelowAge);
        
        @Override
        public NativeDuration shouldRejectIdsExpiringIn()
        {
            return native_shouldRejectIdsExpiringIn(this.nativeRef);
        }
        private native NativeDuration native_shouldRejectIdsExpiringIn(long _nativeRef);
        
        @Override
        public void setRejectIdsExpiringIn(NativeDuration rejectIdsExpiringIn)
        {
            // As with the age limit, null is passed straight through to native code without any
            // check or substitution.
            native_setRejectIdsExpiringIn(this.nativeRef, rejectIdsExpiringIn);
        }
        private native void native_setRejectIdsExpiringIn(long _nativeRef, NativeDuration rejectIdsExpiringIn);
        
        @Override
        public int rejectionTimeoutSeconds()
        {
            // Primitive int return: native code must always supply a number here, because this
            // path has no way to carry null.
            return native_rejectionTimeoutSeconds(this.nativeRef);
        }
        private native int native_rejectionTimeoutSeconds(long _nativeRef);
        
        @Override
        public void setRejectionTimeoutSeconds(int rejectionTimeoutSeconds)
        {
            native_setRejectionTimeoutSeconds(this.nativeRef, rejectionTimeoutSeconds);
        }
        private native void native_setRejectionTimeoutSeconds(long _nativeRef, int rejectionTimeoutSeconds);
        
        @Override
        public String getStringProperty(String name)
        {
            // A String the native side has no value for arrives as null, which matches the
            // Nullable declaration on the abstract method.
            return native_getStringProperty(this.nativeRef, name);
        }
        private native String native_getStringProperty(long _nativeRef, String name);
        
        @Override
        public void setStringProperty(String name, String value)
        {
            // Both name and value are forwarded without any check, so the NonNull contract on the
            // abstract method is the only guard on these arguments.
            native_setStringProperty(this.nativeRef, name, value);
        }
        private native void native_setStringProperty(long _nativeRef, String name, String value);
        
        @Override
        public Integer getIntProperty(String name)
        {
            // The result is a boxed Integer, so an unknown name can map to null while a stored 0
            // comes back as the value 0.
            return native_getIntProperty(this.nativeRef, name);
        }
        private native Integer native_getIntProperty(long _nativeRef, String name);
        
        @Override
        public void setIntProperty(String name, int value)
        {
            // The value is a primitive, so setIntProperty("x", 5) sends exactly 5 with no boxing
            // or conversion in Java.
            native_setIntProperty(this.nativeRef, name, value);
        }
        private native void native_setIntProperty(long _nativeRef, String name, int value);
        
        @Override
        public Boolean getBoolProperty(String name)
        {
            // A Boolean can be null, true or false; callers that unbox it directly will throw on
            // the null case.
            return native_getBoolProperty(this.nativeRef, name);
        }
        private native Boolean native_getBoolProperty(long _nativeRef, String name);
        
        @Override
        public void setBoolProperty(String name, boolean value)
        {
            native_setBoolProperty(this.nativeRef, name, value);
        }
        private native void native_setBoolProperty(long _nativeRef, String name, boolean value);
        
        @Override
        public void setScannerType(NativeIdCaptureScannerType scannerType)
        {
            native_setScannerType(this.nativeRef, scannerType);
        }
        private native void native_setScannerType(long _nativeRef, NativeIdCaptureScannerType scannerType);
        
        @Override
        public NativeIdCaptureScannerType getScannerType()
        {
            return native_getScannerType(this.nativeRef);
        }
        private native NativeIdCaptureScannerType native_getScannerType(long _nativeRef);
        
        @Override
        public void setRejectedDocuments(NativeIdCaptureDocumentsSelection rejectedDocuments)
        {
            // The selection object is handed over as is; this method does not copy it in Java.
            native_setRejectedDocuments(this.nativeRef, rejectedDocuments);
        }
        private native void native_setRejectedDocuments(long _nativeRef, NativeIdCaptureDocumentsSelection rejectedDocuments);
        
        @Override
        public NativeIdCaptureDocumentsSelection getRejectedDocuments()
        {
            return native_getRejectedDocuments(this.nativeRef);
        }
        private native NativeIdCaptureDocumentsSelection native_getRejectedDocuments(long _nativeRef);
        
        @Override
        public void setAcceptedDocuments(NativeIdCaptureDocumentsSelection acceptedDocuments)
        {
            native_setAcceptedDocuments(this.nativeRef, acceptedDocuments);
        }
        private native void native_setAcceptedDocuments(long _nativeRef, NativeIdCaptureDocumentsSelection acceptedDocuments);
        
        @Override
        public NativeIdCaptureDocumentsSelection getAcceptedDocuments()
        {
            return native_getAcceptedDocuments(this.nativeRef);
        }
        private native NativeIdCaptureDocumentsSelection native_getAcceptedDocuments(long _nativeRef);
        
        @Override
        public NativeBlinkIdSettings getBlinkIdSettings()
        {
            // Whatever native code returns is passed back unchanged, and nothing is cached on this
            // proxy.
            return native_getBlinkIdSettings(this.nativeRef);
        }
        private native NativeBlinkIdSettings native_getBlinkIdSettings(long _nativeRef);
        
        @Override
        public void addAnonymizedField(IdCaptureRegion region, NativeDocument document, IdFieldType idFieldType)
        {
            // The region, document and field type are forwarded in the same order as declared;
            // removeAnonymizedField below uses that same order.
            native_addAnonymizedField(this.nativeRef, region, document, idFieldType);
        }
        private native void native_addAnonymizedField(long _nativeRef, IdCaptureRegion region, NativeDocument document, IdFieldType idFieldType);
        
        @Override
        public void removeAnonymizedField(IdCaptureRegion region, NativeDocument document, IdFieldType idFieldType)
        {
            native_removeAnonymizedField(this.nativeRef, region, document, idFieldType);
        }
        private native void native_removeAnonymizedField(long _nativeRef, IdCaptureRegion region, NativeDocument document, IdFieldType idFieldType);
        
        @Override
        public void clearAnonymizedFields()
        {
            // Only the handle crosses the boundary here, because this call takes no key.
            native_clearAnonymizedFields(this.nativeRef);
        }
        private native void native_clearAnonymizedFields(long _nativeRef);

        /**
         * Because this method is static and takes the handle as a parameter, native release can be
         * requested with just the long value, without a CppProxy instance. Nothing in this class
         * calls it.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
