/*
 * Parses a JSON string into a TextHintPosition by handing it to the native enum deserializer, and
 * exposes this as a static method for Java callers.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.internal.module.serialization.NativeIdEnumDeserializer
import com.belritra.datacapture.id.ui.TextHintPosition

@Suppress("UNUSED", "unused")
object TextHintPositionDeserializer {

    @JvmStatic
    fun fromJson(json: String): TextHintPosition {
        return NativeIdEnumDeserializer.textHintPositionFromJsonString(json)
    }
}
