package com.belritra.datacapture.barcode.hardwarebutton

/**
 * What the hardware trigger key did: a short press, or the start or end of a long press.
 */
enum class HardwareKeyEvent {
    CLICK,
    LONG_PRESS_START,
    LONG_PRESS_END,
}
