package com.microblink.blinkid.core.result.image

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.microblink.core.image.ImageRotation

/**
 * Bitmap with original recognized document.
 *
 * @param bitmap Bitmap.
 * @param imageRotation Value for correctly rotating bitmap.
 */
class InputImageResult private constructor(
    override val bitmap: Bitmap?,

    // to rotate image in right orientation
    val imageRotation: ImageRotation
) : ImageBaseResult {
    internal companion object {
        /**
         * Creates [InputImageResult] from native pointer.
         *
         * DO NOT CHANGE. CALLED FROM C++.
         *
         * @param nativeCppResultPtr Pointer to native result.
         * @return [InputImageResult] instance.
         */
        @Keep
        internal fun createFromNativePointer(nativeCppResultPtr: Long): InputImageResult {
            val imagePtr = nativeGetImage(nativeCppResultPtr)
            val screenOrientation = nativeGetImageRotation(nativeCppResultPtr)

            // The bitmap may be null here while the rotation is still reported.
            val bitmap = BitmapHelper.createFromBgraImagePointer(imagePtr)

            val imageRotation = convertCppScreenOrientationToImageRotation(screenOrientation)

            return InputImageResult(bitmap, imageRotation)
        }

        /**
         * Native codes map 0 to 90, 1 to 0, 2 to 270 and 3 to 180 degrees; any other code means no
         * rotation rather than an error.
         */
        private fun convertCppScreenOrientationToImageRotation(
            screenOrientation: Int
        ) = when (screenOrientation) {
            0 -> ImageRotation.Rotation90
            1 -> ImageRotation.Rotation0
            2 -> ImageRotation.Rotation270
            3 -> ImageRotation.Rotation180
            else -> ImageRotation.Rotation0
        }

        private external fun nativeGetImage(nativeCppResultPtr: Long): Long
        private external fun nativeGetImageRotation(nativeCppResultPtr: Long): Int
    }
}
