/*
 * Parses a JSON string into an IdLayoutLineStyle by handing it to the native enum deserializer,
 * and exposes this as a static method for Java callers.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.internal.module.serialization.NativeIdEnumDeserializer
import com.belritra.datacapture.id.ui.IdLayoutLineStyle

@Suppress("UNUSED", "unused")
object IdLayoutLineStyleDeserializer {

    @JvmStatic
    fun fromJson(json: String): IdLayoutLineStyle {
        return NativeIdEnumDeserializer.idLayoutLineStyleFromJsonString(json)
    }
}
