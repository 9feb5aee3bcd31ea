package com.belritra.datacapture.id.verification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.belritra.datacapture.id.internal.module.verification.NativeDataConsistencyResult

/**
 * Thin wrapper: every property reads from the native result on each access, so nothing is cached
 * here.
 */
class DataConsistencyResult private constructor(
    private val nativeImpl: NativeDataConsistencyResult
) {

    companion object {
        @JvmSynthetic
        internal fun forNativeImpl(
            nativeImpl: NativeDataConsistencyResult
        ) = DataConsistencyResult(nativeImpl)
    }

    /**
     * A value indicating if all checks have succeeded.
     */
    val allChecksPassed: Boolean
        get() = nativeImpl.allChecksPassed()

    /**
     * The checks that were passed.
     */
    val passedChecks: Set<DataConsistencyCheck>
        get() = nativeImpl.passedChecks

    /**
     * The checks that were skipped.
     */
    val skippedChecks: Set<DataConsistencyCheck>
        get() = nativeImpl.skippedChecks

    /**
     * The checks that failed.
     */
    val failedChecks: Set<DataConsistencyCheck>
        get() = nativeImpl.failedChecks

    /**
     * The front review image of the document, decoded into a bitmap, or null if none is available.
     */
    val frontReviewImage: Bitmap?
        get() = nativeImpl.frontReviewImage?.let {
            // Decodes again on every read, so each access returns a new Bitmap. BitmapFactory
            // returns null if the bytes cannot be decoded.
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }

    fun toJson(): String = nativeImpl.toJson()

    /**
     * Equality covers only the check outcomes. The review image is left out, and hashCode uses the
     * same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataConsistencyResult

        if (allChecksPassed != other.allChecksPassed) return false
        if (passedChecks != other.passedChecks) return false
        if (skippedChecks != other.skippedChecks) return false
        if (failedChecks != other.failedChecks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allChecksPassed.hashCode()
        result = 31 * result + passedChecks.hashCode()
        result = 31 * result + skippedChecks.hashCode()
        result = 31 * result + failedChecks.hashCode()
        return result
    }
}
