/*
 * Returns the straight-line distance between two points as a float.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import android.graphics.PointF
import kotlin.math.sqrt

fun PointF.distance(other: PointF): Float {
    val dx = x - other.x
    val dy = y - other.y
    return sqrt(dy * dy + dx * dx)
}
