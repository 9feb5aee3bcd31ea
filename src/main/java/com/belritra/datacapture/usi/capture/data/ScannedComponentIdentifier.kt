/*
 * Wraps a native scanned component identifier that can be turned back into a native value through
 * toNative.
 */
package com.belritra.datacapture.usi.capture.data

import com.belritra.datacapture.usi.internal.module.capture.NativeScannedComponentIdentifier
import java.util.UUID

data class ScannedComponentIdentifier internal constructor(
    val identifier: NativeScannedComponentIdentifier
) {

    /**
     * Builds a new native object from the wrapped data rather than returning the stored reference.
     */
    internal fun toNative(): NativeScannedComponentIdentifier {
        return NativeScannedComponentIdentifier(identifier.data)
    }

    internal constructor() : this(
        identifier = NativeScannedComponentIdentifier(
            UUID.randomUUID().toString()
        )
    )
}
