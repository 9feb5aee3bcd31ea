/*
 * Abstract contract for a frame-processing backend. Settings go in through updateSettings and
 * frames through processFrame, which returns nothing. Outcomes are read back afterwards through
 * the nullable getter methods. The reset call takes a flag; what each value of that flag clears is
 * left to the implementation.
 */
package com.belritra.datacapture.id.internal.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId;
import com.belritra.datacapture.id.internal.module.data.NativeZoneDiagnostic;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * An abstract class defining different methods you can run on the different backends.
 */
@DjinniGenerated()
public abstract class NativeIdCaptureBackend {
    /**
     * Declared non-null, so an implementation must return an error object on every call. Callers
     * read the object's content rather than testing it for null.
     */
    @NonNull
    public abstract NativeIdCaptureBackendInitializationError updateSettings(@NonNull NativeIdCaptureSettings settings);

    public abstract void setDetectionOnlyMode(boolean detectionOnly);

    public abstract void processFrame(@NonNull NativeImageBuffer frame);

    @Nullable
    public abstract NativeCapturedId getLastResult();

    @Nullable
    public abstract NativeLocalizedOnlyId getLocalizedOnlyId();

    @Nullable
    public abstract NativeIdCaptureBackendError getLastError();

    @Nullable
    public abstract NativeZoneDiagnostic getLastDiagnostics();

    @Nullable
    public abstract NativeIdCaptureIssue getLastIssue();

    @Nullable
    public abstract NativeIdCaptureBackendInitializationError getInitializationError();

    public abstract void reset(boolean resetState);

}
