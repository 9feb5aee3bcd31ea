/*
 * Wraps a native verification result and exposes its two optional parts, the data consistency
 * result and the AAMVA barcode result, as fresh wrapper objects built on every property read.
 * Because each read makes new wrappers, equality cannot rely on identity. It compares the data
 * consistency wrappers by value and compares only the status of the AAMVA results, and hashCode
 * mirrors exactly those two inputs.
 */
package com.belritra.datacapture.id.verification

import com.belritra.datacapture.id.internal.module.verification.NativeVerificationResult
import com.belritra.datacapture.id.verification.aamvabarcode.AamvaBarcodeVerificationResult

class VerificationResult private constructor(
    private val nativeImpl: NativeVerificationResult
) {

    companion object {
        @JvmSynthetic
        internal fun forNativeImpl(
            nativeImpl: NativeVerificationResult
        ) = VerificationResult(nativeImpl)
    }

    /**
     * The partial data consistency result, or null if not available.
     */
    val dataConsistency: DataConsistencyResult?
        get() = nativeImpl.dataConsistencyResult?.let { DataConsistencyResult.forNativeImpl(it) }

    /**
     * The partial AAMVA barcode verification result, or null if not available.
     */
    val aamvaBarcodeVerification: AamvaBarcodeVerificationResult?
        get() = nativeImpl.aamvaBarcodeVerification?.let { AamvaBarcodeVerificationResult.forNativeImpl(it) }

    fun toJson(): String = nativeImpl.toJson()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VerificationResult

        if (dataConsistency != other.dataConsistency) return false
        // AamvaBarcodeVerificationResult does not override equals, so two freshly built wrappers
        // would never be equal; comparing status keeps equality value-based, with null matching
        // only null.
        if (aamvaBarcodeVerification?.status != other.aamvaBarcodeVerification?.status) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing part hashes as 0. For example, two results with both parts null give 31 * 0 +
        // 0 = 0, which matches their equality under equals.
        var result = dataConsistency?.hashCode() ?: 0
        result = 31 * result + (aamvaBarcodeVerification?.status?.hashCode() ?: 0)
        return result
    }
}
