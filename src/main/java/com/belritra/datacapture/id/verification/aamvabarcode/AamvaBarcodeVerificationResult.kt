/*
 * Thin wrapper over a native AAMVA barcode verifier result that reads status, the deprecated pass
 * flag and JSON from the native object on each access. It has no equals or hashCode of its own, so
 * comparisons fall back to identity, which is why VerificationResult compares status instead.
 */
package com.belritra.datacapture.id.verification.aamvabarcode

import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.verification.NativeAamvaBarcodeVerifierResult

/**
 * The AAMVA barcode verification result containing the verification status.
 */
@Mockable
class AamvaBarcodeVerificationResult private constructor(
    internal val nativeImpl: NativeAamvaBarcodeVerifierResult
) {

    companion object {
        @JvmSynthetic
        internal fun forNativeImpl(
            nativeImpl: NativeAamvaBarcodeVerifierResult
        ) = AamvaBarcodeVerificationResult(nativeImpl)

        /**
         * Builds a result from a status alone through the native create call, so tests can obtain
         * one without running a verification. Outside tests it is meant to be package-private.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        fun _create(status: AamvaBarcodeVerificationStatus): AamvaBarcodeVerificationResult =
            forNativeImpl(NativeAamvaBarcodeVerifierResult.create(status))
    }

    /**
     * The AAMVA barcode verification status.
     */
    val status: AamvaBarcodeVerificationStatus
        get() = nativeImpl.verificationStatus

    /**
     * @see [status]
     */
    @Deprecated("Replaced by status.", replaceWith = ReplaceWith("status"))
    val allChecksPassed: Boolean
        get() = nativeImpl.allChecksPassed()

    fun toJson(): String = nativeImpl.toJson()
}
