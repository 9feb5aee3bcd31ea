/*
 * Maps each BatterySavingMode constant to its lowercase JSON string: ON to "on", OFF to "off" and
 * AUTO to "auto".
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.core.source.BatterySavingMode

object BatterySavingModeSerializer {

    @JvmStatic
    fun toJson(
        batterySavingMode: BatterySavingMode
    ): String =
        when (batterySavingMode) {
            BatterySavingMode.ON -> "on"
            BatterySavingMode.OFF -> "off"
            BatterySavingMode.AUTO -> "auto"
        }
}
