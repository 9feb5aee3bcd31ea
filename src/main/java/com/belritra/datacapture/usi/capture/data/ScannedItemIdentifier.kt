/*
 * Wraps a native scanned item identifier that internal code can convert back or create anew.
 */
package com.belritra.datacapture.usi.capture.data

import com.belritra.datacapture.usi.internal.module.capture.NativeScannedItemIdentifier
import java.util.UUID

data class ScannedItemIdentifier internal constructor(
    val identifier: NativeScannedItemIdentifier
) {

    internal fun toNative(): NativeScannedItemIdentifier {
        return NativeScannedItemIdentifier(identifier.data)
    }

    /**
     * Gives each generated instance its own random UUID string.
     */
    internal constructor() : this(
        identifier = NativeScannedItemIdentifier(
            UUID.randomUUID().toString()
        )
    )
}
