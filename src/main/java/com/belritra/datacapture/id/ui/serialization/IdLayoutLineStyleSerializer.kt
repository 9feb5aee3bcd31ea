/*
 * Turns an IdLayoutLineStyle into its JSON string through the internal toJson extension, as a
 * static method for Java callers.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.ui.IdLayoutLineStyle

@Suppress("UNUSED", "unused")
object IdLayoutLineStyleSerializer {

    @JvmStatic
    fun toJson(style: IdLayoutLineStyle): String {
        return style.toJson()
    }
}
