/*
 * Implements both the ID capture backend and the OCR backend for an ABI that cannot run ID
 * scanning. Every result, issue and diagnostics query returns null. The error queries all report
 * the unsupported-ABI state. Frame, reset, mode and teardown calls do nothing.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.belritra.datacapture.core.internal.sdk.OcrBackend
import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendErrorType
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendInitializationError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeZoneDiagnostic
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

internal class UnsupportedAbiVizBackend : NativeIdCaptureBackend(), OcrBackend {
    override fun getLocalizedOnlyId(): NativeLocalizedOnlyId? = null

    override fun setDetectionOnlyMode(enabled: Boolean) {
    }

    /**
     * Returns the one shared ERROR on every call, even before any frame has been passed in.
     */
    override fun getLastError(): NativeIdCaptureBackendError? = ERROR

    override fun getInitializationError(): NativeIdCaptureBackendInitializationError? =
        NativeIdCaptureBackendInitializationError.UNSUPPORTED_ABI

    /**
     * Ignores the given settings and returns UNSUPPORTED_ABI, the same value as
     * getInitializationError, so a settings update never succeeds.
     */
    override fun updateSettings(
        idCaptureSettings: NativeIdCaptureSettings,
    ): NativeIdCaptureBackendInitializationError =
        NativeIdCaptureBackendInitializationError.UNSUPPORTED_ABI

    /**
     * Frames are dropped unread, which is why the getLast methods below stay null.
     */
    override fun processFrame(imageBuffer: NativeImageBuffer) {
    }

    override fun reset(restartFrameSequence: Boolean) {
    }

    override fun getLastDiagnostics(): NativeZoneDiagnostic? = null

    override fun getLastIssue(): NativeIdCaptureIssue? = null

    override fun getLastResult(): NativeCapturedId? = null

    override fun deinitialize() {
    }

    companion object {
        /**
         * Built once in the companion object, so all instances share this one error object.
         */
        private val ERROR: NativeIdCaptureBackendError = NativeIdCaptureBackendError.create(
            NativeIdCaptureBackendErrorType.INITIALIZATION_ERROR,
            "x86 and x86_64 ABIs are not supported for ID scanning."
        )
    }
}
