/*
 * Maps quadrilaterals and points from one view's coordinates into another's. between builds the
 * transform from two view sizes and their rotations, and returns the shared identity when they are
 * equal. Both transform overloads rotate before they scale, and skip a step whose angle is 0 or
 * whose scale is exactly 1f.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.rotatedDegrees
import com.belritra.datacapture.core.common.geometry.scaled
import com.belritra.datacapture.core.internal.sdk.common.geometry.POINT_ZERO
import com.belritra.datacapture.core.internal.sdk.common.geometry.getCenter
import com.belritra.datacapture.core.internal.sdk.common.geometry.rotatedDegrees
import com.belritra.datacapture.core.internal.sdk.common.geometry.scaled
import com.belritra.datacapture.core.internal.sdk.extensions.toAngle
import kotlin.math.max

// A 2D transform made of a rotation around a pivot followed by a uniform scale.
internal class Transformation(
    private val scale: Float,
    private val rotationPivot: Point,
    private val rotationAngle: Int,
) {

    /**
     * Rotation comes first, so it turns the input around the pivot in the input's own coordinates;
     * between takes that pivot from the unscaled source size.
     */
    fun transform(quadrilateral: Quadrilateral): Quadrilateral {
        var result = quadrilateral
        if (rotationAngle != 0) {
            result = result.rotatedDegrees(rotationPivot, rotationAngle)
        }
        val scale = scale
        if (scale != 1f) {
            result = result.scaled(scale)
        }
        return result
    }

    fun transform(point: Point): Point {
        var result = point

        if (rotationAngle != 0) {
            result = result.rotatedDegrees(rotationPivot, rotationAngle)
        }
        val scale = scale
        if (scale != 1f) {
            result = result.scaled(scale)
        }
        return result
    }

    companion object {
        /**
         * Has no rotation and a scale of 1f, so both transform methods return their input as
         * given.
         */
        private val identity = Transformation(
            scale = 1.0f,
            rotationPivot = POINT_ZERO,
            rotationAngle = 0,
        )

        val ID: Transformation
            get() = identity

        fun between(from: DataCaptureViewSize, to: DataCaptureViewSize): Transformation {
            if (from == to) {
                return ID
            }

            // Taking the larger ratio keeps the whole target covered. Example: from 1080x1920 to
            // 540x1280 gives max(540/1080, 1280/1920) = 1280/1920.
            val scale = max(to.size.width / from.size.width, to.size.height / from.size.height)
            val pivot = from.size.getCenter()
            // The angle is not normalized: if toAngle gives 270 for from and 0 for to, the angle
            // is -270 and is passed to rotatedDegrees as is.
            val angle = to.rotation.toAngle() - from.rotation.toAngle()

            return Transformation(scale, pivot, angle)
        }
    }
}
