/*
 * Converts between rotation angles in degrees and the four rotation constants; for 0, 90, 180 and
 * 270, toDegrees returns exactly the angle that fromDegreesInt accepted, so the two round-trip for
 * those values.
 */
package com.microblink.core.image

import android.util.Log

/**
 * Defines all possible rotations that can be applied to the image when it is not in portrait mode.
 */
public enum class ImageRotation {
    Rotation0,
    Rotation90,
    Rotation180,
    Rotation270;

    public companion object {
        public fun fromDegreesInt(degrees: Int): ImageRotation {
            return when (degrees) {
                0 -> Rotation0
                90 -> Rotation90
                180 -> Rotation180
                270 -> Rotation270
                else -> {
                    // Angles are not normalized, so -90 or 360 each log an error and yield
                    // Rotation90, not Rotation270 or Rotation0.
                    Log.e(TAG, "Rotation degrees $degrees is not supported, fallback to 90.")
                    Rotation90
                }
            }
        }

        private const val TAG = "ImageRotation"
    }
}

public fun ImageRotation.toDegrees(): Int {
    return when (this) {
        ImageRotation.Rotation0 -> 0
        ImageRotation.Rotation90 -> 90
        ImageRotation.Rotation180 -> 180
        ImageRotation.Rotation270 -> 270
    }
}
