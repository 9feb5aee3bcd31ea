package com.microblink.blinkid.core.result.image

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.microblink.blinkid.core.result.Rectangle
import com.microblink.blinkid.core.result.ScanningSide

/**
 * A detailed cropped image captured during document processing.
 *
 * In addition to the original [CroppedImageResult], this class includes the location of the cropped
 * image within the full image and the source side.
 *
 * @property bitmap Cropped image as [Bitmap].
 * @property location [Rectangle] of a cropped image in full captured image.
 * @property side Scanning side.
 */
class DetailedCroppedImageResult private constructor(
    override val bitmap: Bitmap?,
    val location: Rectangle?,
    val side: ScanningSide
) : ImageBaseResult {
    internal companion object {
        /**
         * Creates [DetailedCroppedImageResult] from native pointer.
         *
         * DO NOT CHANGE. CALLED FROM C++.
         *
         * @param nativeCppResultPtr Pointer to native result.
         * @return [DetailedCroppedImageResult] instance.
         */
        @Keep
        internal fun createFromNativePointer(nativeCppResultPtr: Long): DetailedCroppedImageResult {
            val bitmap = BitmapHelper.createFromBgraImagePointer(nativeGetImage(nativeCppResultPtr))
            val location = toRectangle(nativeCppResultPtr)
            // The native side value indexes ScanningSide.entries directly, so the enum order must
            // match the native numbering; an out-of-range value throws.
            val side = ScanningSide.entries[nativeGetSide(nativeCppResultPtr)]

            return DetailedCroppedImageResult(bitmap, location, side)
        }

        private fun toRectangle(nativeCppResultPtr: Long): Rectangle? {
            // Native code fills four floats in the order the Rectangle constructor takes them; the
            // array is read only when it reports a location.
            val location = FloatArray(4)
            val hasLocation = nativeGetLocation(nativeCppResultPtr, location)

            // No location yields null rather than a zero-filled rectangle.
            if (!hasLocation) {
                return null
            }

            return Rectangle(
                location[0],
                location[1],
                location[2],
                location[3],
            )
        }

        private external fun nativeGetImage(nativeCppResultPtr: Long): Long
        private external fun nativeGetLocation(nativeCppResultPtr: Long, location: FloatArray): Boolean
        private external fun nativeGetSide(nativeCppResultPtr: Long): Int
    }
}
