/*
 * Models the outcome of a scan as one of four cases: nothing found, an ID only localized, a
 * captured ID, or an error. The first three each carry an optional issue and optional zone
 * diagnostics.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeZoneDiagnostic

/**
 * Sealed interface for compile-time exhaustive handling of scanning results.
 */
internal sealed interface ScanningResult {
    data class None(
        val issue: NativeIdCaptureIssue?,
        val diagnostics: NativeZoneDiagnostic?,
    ) : ScanningResult

    data class Localized(
        val id: NativeLocalizedOnlyId,
        val issue: NativeIdCaptureIssue?,
        val diagnostics: NativeZoneDiagnostic?,
    ) : ScanningResult

    /**
     * isComplete sits beside the captured id, so a captured result can be flagged as either
     * complete or not yet complete.
     */
    data class Captured(
        val id: NativeCapturedId,
        val isComplete: Boolean,
        val issue: NativeIdCaptureIssue?,
        val diagnostics: NativeZoneDiagnostic?,
    ) : ScanningResult

    /**
     * Error holds only a message string, with no issue or diagnostics.
     */
    data class Error(
        val message: String,
    ) : ScanningResult
}
