/*
 * Holds a diagnostic record of quality findings: an ID type, blur, glare and occlusion flags, an
 * optional lighting issue and a list of missing mandatory field names. Every value sits in an
 * object owned by native code. Callers get a Java handle from the native static factories create
 * or createFromJson, then read and write through the abstract getters and setters. CppProxy
 * implements each accessor by passing its stored native handle to a matching private native
 * method, so nothing is held in Java fields. The handle is fixed when the proxy is built and must
 * be non-zero.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The abstract accessors define the record's shape; in this file CppProxy is the only
 * implementation, and it backs every accessor with the native object.
 */
@DjinniGenerated
public abstract class NativeZoneDiagnostic {
    @NonNull public abstract NativeLocalizedIdType getIdType();
    public abstract void setIdType(@NonNull NativeLocalizedIdType idType);
    public abstract boolean getBlurDetected();
    public abstract void setBlurDetected(boolean blurDetected);
    public abstract boolean getGlareDetected();
    public abstract void setGlareDetected(boolean glareDetected);
    /**
     * The lighting issue is nullable in both directions, so null is a legal stored value and a
     * legal result, unlike the ID type, which is annotated non-null.
     */
    @Nullable public abstract NativeLightingIssue getLightingIssue();
    public abstract void setLightingIssue(@Nullable NativeLightingIssue lightingIssue);
    public abstract boolean getOcclusionDetected();
    public abstract void setOcclusionDetected(boolean occlusionDetected);
    /**
     * The list is annotated non-null, and the proxy returns whatever list the native call
     * produces; Java keeps no reference of its own between calls.
     */
    @NonNull public abstract ArrayList<String> getMandatoryFieldsMissing();
    public abstract void setMandatoryFieldsMissing(@NonNull ArrayList<String> mandatoryFieldsMissing);
    /**
     * The emptiness test is computed entirely by the native call, with no check in Java.
     */
    public abstract boolean empty();
    /**
     * Parsing, and any failure on malformed JSON, happen inside the native method; the result is
     * annotated non-null.
     */
    @NonNull public static native NativeZoneDiagnostic createFromJson(@NonNull String json);
    @NonNull public static native NativeZoneDiagnostic create();

    /** Proxy forwarding every call to the object owned by native code. */
    @DjinniGenerated
    public static final class CppProxy extends NativeZoneDiagnostic {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The handle identifying the native object; every forwarded call passes it as the first
         * argument.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // The zero check runs before the field is set and before registration, so a zero
            // handle throws and leaves no registered proxy behind.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration pairs this proxy with its handle in NativeObjectManager, and it happens
            // only after the handle has passed the zero check.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only a raw handle, so it can be called without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Each getter makes exactly one native call and caches nothing, so every read crosses into
         * native code.
         */
        @Override public NativeLocalizedIdType getIdType() { return native_getIdType(this.nativeRef); }
        private native NativeLocalizedIdType native_getIdType(long nativeRef);

        @Override public boolean getBlurDetected() { return native_getBlurDetected(this.nativeRef); }
        private native boolean native_getBlurDetected(long nativeRef);

        @Override public boolean getGlareDetected() { return native_getGlareDetected(this.nativeRef); }
        private native boolean native_getGlareDetected(long nativeRef);

        @Override public NativeLightingIssue getLightingIssue() { return native_getLightingIssue(this.nativeRef); }
        private native NativeLightingIssue native_getLightingIssue(long nativeRef);

        @Override public boolean getOcclusionDetected() { return native_getOcclusionDetected(this.nativeRef); }
        private native boolean native_getOcclusionDetected(long nativeRef);

        @Override public ArrayList<String> getMandatoryFieldsMissing() { return native_getMandatoryFieldsMissing(this.nativeRef); }
        private native ArrayList<String> native_getMandatoryFieldsMissing(long nativeRef);

        @Override public boolean empty() { return native_empty(this.nativeRef); }
        private native boolean native_empty(long nativeRef);

        /**
         * Setters pass the value straight to native code with no Java-side null check, despite the
         * non-null annotation on the abstract declaration.
         */
        @Override public void setIdType(NativeLocalizedIdType idType) { native_setIdType(this.nativeRef, idType); }
        private native void native_setIdType(long nativeRef, NativeLocalizedIdType idType);

        @Override public void setBlurDetected(boolean blurDetected) { native_setBlurDetected(this.nativeRef, blurDetected); }
        private native void native_setBlurDetected(long nativeRef, boolean blurDetected);

        @Override public void setGlareDetected(boolean glareDetected) { native_setGlareDetected(this.nativeRef, glareDetected); }
        private native void native_setGlareDetected(long nativeRef, boolean glareDetected);

        @Override public void setLightingIssue(NativeLightingIssue lightingIssue) { native_setLightingIssue(this.nativeRef, lightingIssue); }
        private native void native_setLightingIssue(long nativeRef, NativeLightingIssue lightingIssue);

        @Override public void setOcclusionDetected(boolean occlusionDetected) { native_setOcclusionDetected(this.nativeRef, occlusionDetected); }
        private native void native_setOcclusionDetected(long nativeRef, boolean occlusionDetected);

        @Override public void setMandatoryFieldsMissing(ArrayList<String> mandatoryFieldsMissing) { native_setMandatoryFieldsMissing(this.nativeRef, mandatoryFieldsMissing); }
        private native void native_setMandatoryFieldsMissing(long nativeRef, ArrayList<String> mandatoryFieldsMissing);
    }
}
