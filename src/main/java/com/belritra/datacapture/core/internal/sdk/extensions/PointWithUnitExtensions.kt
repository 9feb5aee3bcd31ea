/*
 * Converts a point whose coordinates carry units into plain pixels, using the matching dimension
 * of scale for each axis plus the given density.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.common.geometry.Size2

fun PointWithUnit.toPixels(scale: Size2, density: Float): Point =
    Point(
        x.toPixels(scale.width, density),
        y.toPixels(scale.height, density)
    )
