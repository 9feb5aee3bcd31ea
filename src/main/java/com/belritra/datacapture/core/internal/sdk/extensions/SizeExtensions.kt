/*
 * Adds element-wise arithmetic operators for sizes and a JSON round trip for android Size.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import android.util.Size
import android.util.SizeF
import com.belritra.datacapture.core.common.geometry.Size2
import kotlin.jvm.JvmName
import org.json.JSONObject

/**
 * Gives null when either operand is null; otherwise it uses the non-null Size division.
 */
@JvmName("divNullable")
internal operator fun Size?.div(another: Size?): SizeF? {
    return if (another != null && this != null) {
        this / another
    } else {
        null
    }
}

internal operator fun Size2.div(other: Size2): Size2 =
    Size2(width / other.width, height / other.height)

/**
 * Uses float division, so 1920x1080 / 640x480 gives 3.0x2.25. A zero divisor dimension gives
 * Infinity or NaN instead of throwing.
 */
internal operator fun Size.div(other: Size): SizeF =
    SizeF(width.toFloat() / other.width, height.toFloat() / other.height)

internal operator fun Size2.times(other: Size2): Size2 =
    Size2(width * other.width, height * other.height)

internal operator fun Size2.minus(other: Size2): Size2 =
    Size2(width - other.width, height - other.height)

internal operator fun Size2.plus(other: Size2): Size2 =
    Size2(width + other.width, height + other.height)

fun Size.toJson(): String = JSONObject(
    mapOf("width" to width, "height" to height)
).toString()

/**
 * Reads the format that toJson writes. JSONException is thrown for malformed text or a missing or
 * non-integer width or height.
 */
fun Size(jsonString: String): Size {
    val jsonObject = JSONObject(jsonString)
    return Size(jsonObject.getInt("width"), jsonObject.getInt("height"))
}
