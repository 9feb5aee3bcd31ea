/*
 * Exposes a native cluster's barcodes, wrapping each one in a Barcode once, when the Cluster is
 * constructed.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeCluster

class Cluster internal constructor(
    private val nativeCluster: NativeCluster
) {
    val barcodes: List<Barcode> =
        nativeCluster.barcodes.map { Barcode(it) }

    internal val native: NativeCluster get() = nativeCluster
}
