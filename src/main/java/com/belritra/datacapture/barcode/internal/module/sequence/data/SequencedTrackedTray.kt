/*
 * Wraps a native sequenced tracked tray, and every getter reads the native tray again.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.data

import com.belritra.datacapture.barcode.sequence.internal.module.data.NativeSequencedTrackedTray
import com.belritra.datacapture.core.common.geometry.Point

internal class SequencedTrackedTray(impl: NativeSequencedTrackedTray) {

    private val nativeTrayHolder = NativeTrayHolder(impl)

    fun getNativeTray(): NativeSequencedTrackedTray = nativeTrayHolder.nativeTray

    fun getDirection(): Point = nativeTrayHolder.nativeTray.direction

    fun getLocationMidpoints(): ArrayList<Point> = nativeTrayHolder.nativeTray.locationMidpoints

    fun getOrderOnShelf(): Int = nativeTrayHolder.nativeTray.orderOnShelf

    fun getPoint(): Point = nativeTrayHolder.nativeTray.point

    /**
     * Built from shelf order and the given index, not from a native id: shelf order 3 with index 1
     * gives tray_3_1.
     */
    fun getTrayId(barcodeIndex: Int) =
        "tray_${getOrderOnShelf()}_$barcodeIndex"
}
