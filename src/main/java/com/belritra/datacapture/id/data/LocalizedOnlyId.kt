package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId

/**
 * Contains the location of a document within a frame if a document was detected but data could not
 * be extracted.
 */
class LocalizedOnlyId private constructor(private val nativeImpl: NativeLocalizedOnlyId) {

    /**
     * Location of the document in the frame.
     */
    val location: Quadrilateral get() = nativeImpl.location

    /**
     * Equality depends only on the location. Two wrappers around different native objects with the
     * same quadrilateral are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (LocalizedOnlyId::class.java != other?.javaClass) return false

        other as LocalizedOnlyId

        if (location != other.location) return false

        return true
    }

    /**
     * The hash comes from the location alone, which matches equals.
     */
    override fun hashCode(): Int {
        return location.hashCode()
    }

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeLocalizedOnlyId) =
            LocalizedOnlyId(nativeImpl)
    }
}
