package com.belritra.datacapture.barcode.internal.sdk.utils

import android.os.Build

/**
 * Facts about the device the code runs on.
 */
object DeviceUtils {

    /**
     * Whether this is a Samsung XCover, whose side key is the hardware trigger.
     */
    fun isXCoverDevice(): Boolean =
        Build.MANUFACTURER.equals("samsung", ignoreCase = true) &&
            (Build.DEVICE.contains("xcover", ignoreCase = true) ||
                Build.MODEL.contains("xcover", ignoreCase = true))
}
