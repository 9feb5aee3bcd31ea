/*
 * Turns an IdLayoutStyle into JSON through the internal toJson extension, as a static method for
 * Java.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.ui.IdLayoutStyle

@Suppress("UNUSED", "unused")
object IdLayoutStyleSerializer {
    @JvmStatic
    fun toJson(style: IdLayoutStyle): String {
        return style.toJson()
    }
}
