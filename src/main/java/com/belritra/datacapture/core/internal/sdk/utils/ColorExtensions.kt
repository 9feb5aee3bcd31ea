/*
 * Converts an Int color to its serialized JSON string by first turning it into a native color.
 */
package com.belritra.datacapture.core.internal.sdk.utils

import com.belritra.datacapture.core.internal.sdk.extensions.toNativeColor
import com.belritra.datacapture.core.internal.sdk.json.NativeColorUtils

fun Int.toColorJsonValue(): String =
    NativeColorUtils.colorAsStringForSerialization(toNativeColor())
