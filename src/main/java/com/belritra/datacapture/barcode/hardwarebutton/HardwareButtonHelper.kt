/*
 * Attaches a hardware-trigger listener to a view on API 28 and above, using the caller's key code
 * or a device-based default, and passes each resulting HardwareKeyEvent to onEvent.
 */
package com.belritra.datacapture.barcode.hardwarebutton

import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.annotation.ChecksSdkIntAtLeast
import com.belritra.datacapture.barcode.internal.sdk.utils.DeviceUtils

/**
 * Reports support only on API 28 and above, where the trigger listener below can be attached.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
fun isHardwareTriggerSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

fun View.setupHardwareTrigger(
    keyCode: Int?,
    onEvent: (HardwareKeyEvent) -> Unit
) {
    if (isHardwareTriggerSupported()) {
        // A null keyCode falls back to 1015 on devices DeviceUtils.isXCoverDevice reports,
        // otherwise to volume down.
        val hardwareTriggerKeyCode = keyCode
            ?: if (DeviceUtils.isXCoverDevice()) 1015 else KeyEvent.KEYCODE_VOLUME_DOWN
        addOnUnhandledKeyEventListener(
            HardwareButtonKeyListener(
                keyCode = hardwareTriggerKeyCode,
                onEvent = onEvent
            )
        )
    }
}
