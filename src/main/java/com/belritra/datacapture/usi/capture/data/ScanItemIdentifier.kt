/*
 * Wraps a native scan item identifier for use outside the native layer.
 */
package com.belritra.datacapture.usi.capture.data

import com.belritra.datacapture.usi.internal.module.capture.NativeScanItemIdentifier
import java.util.UUID

data class ScanItemIdentifier internal constructor(
    val identifier: NativeScanItemIdentifier
) {

    /**
     * Returns a newly constructed native identifier holding the same data, not the wrapped
     * instance itself.
     */
    internal fun toNative(): NativeScanItemIdentifier {
        return NativeScanItemIdentifier(identifier.data)
    }

    internal constructor() : this(
        identifier = NativeScanItemIdentifier(
            UUID.randomUUID().toString()
        )
    )
}
