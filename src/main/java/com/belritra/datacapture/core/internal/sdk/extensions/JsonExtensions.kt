/*
 * Reads a bitmap stored under a JSON key. It first tries the value as a bare base64 string, then
 * as an object whose "type" picks base64 "data" or a resource "name".
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import android.graphics.Bitmap
import com.belritra.datacapture.core.json.JsonValue

fun JsonValue?.bitmapByKey(key: String): Bitmap? {
    this ?: return null
    // If the read fails or the string does not decode, control falls through to the object form.
    runCatching { getByKeyAsNullableString(key, "") }.getOrNull()?.let {
        it.bitmapFromBase64()?.let { bitmap -> return bitmap }
    }
    return runCatching {
        getByKeyAsObject(key, null)
            ?.let { json ->
                when (json.getByKeyAsNullableString("type", null)) {
                    "base64" -> json.getByKeyAsString("data", "").bitmapFromBase64()
                    "resource" -> json.getByKeyAsString("name", "").bitmapFromResourceName()
                    else -> null
                }
            }
    }.getOrNull()
}
