/*
 * Parses a JSON string into an IdLayoutStyle by delegating to the native enum deserializer,
 * exposed as a static method for Java callers.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.internal.module.serialization.NativeIdEnumDeserializer
import com.belritra.datacapture.id.ui.IdLayoutStyle

@Suppress("UNUSED", "unused")
object IdLayoutStyleDeserializer {
    @JvmStatic
    fun fromJson(json: String): IdLayoutStyle =
        NativeIdEnumDeserializer.idLayoutStyleFromJsonString(json)
}
