/*
 * Wraps a scan component identifier that stays internal to the module.
 */
package com.belritra.datacapture.usi.capture.data

import com.belritra.datacapture.usi.internal.module.data.ScanComponentIdentifier
import java.util.UUID

data class BarcodeIdentifier(
    internal val identifier: ScanComponentIdentifier
) {

    /**
     * Each call mints a fresh random UUID string.
     */
    internal constructor() : this(
        identifier = ScanComponentIdentifier(
            UUID.randomUUID().toString()
        )
    )
}
