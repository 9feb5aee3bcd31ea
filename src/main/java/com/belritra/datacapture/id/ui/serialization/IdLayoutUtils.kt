/*
 * Internal toJson extensions that turn each of the three layout enums into a string through the
 * native enum serializer. The public serializer objects call these, while the matching
 * deserializers parse strings back through the native enum deserializer.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.internal.module.serialization.NativeIdEnumSerializer
import com.belritra.datacapture.id.ui.IdLayoutLineStyle
import com.belritra.datacapture.id.ui.IdLayoutStyle
import com.belritra.datacapture.id.ui.TextHintPosition

internal fun IdLayoutStyle.toJson(): String {
    return NativeIdEnumSerializer.idLayoutStyleToString(this)
}

internal fun IdLayoutLineStyle.toJson(): String {
    return NativeIdEnumSerializer.idLayoutLineStyleToString(this)
}

internal fun TextHintPosition.toJson(): String {
    return NativeIdEnumSerializer.textHintPositionToString(this)
}
