/*
 * Adds a description property to IdCaptureRegion that asks the native region formatter for its
 * text on every read.
 */
@file:JvmName("IdCaptureRegions")

package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdCaptureRegion
import com.belritra.datacapture.id.internal.module.data.NativeIdCaptureRegionFormatter

public val IdCaptureRegion.description: String
    get() {
        return NativeIdCaptureRegionFormatter.format(this)
    }
