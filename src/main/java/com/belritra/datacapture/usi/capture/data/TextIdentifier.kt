/*
 * Wraps an internal scan component identifier; only module code can construct it, and its data
 * class equality follows the wrapped value.
 */
package com.belritra.datacapture.usi.capture.data

import com.belritra.datacapture.usi.internal.module.data.ScanComponentIdentifier
import java.util.UUID

data class TextIdentifier internal constructor(
    internal val identifier: ScanComponentIdentifier
) {

    internal constructor() : this(
        identifier = ScanComponentIdentifier(
            UUID.randomUUID().toString()
        )
    )
}
