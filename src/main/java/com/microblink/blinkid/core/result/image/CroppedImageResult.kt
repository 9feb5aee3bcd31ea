package com.microblink.blinkid.core.result.image

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * A cropped image captured during document processing.
 *
 * An example would be a portrait image printed on a document (ID card, driver's license, etc.).
 * The class contains only the cropped image and does not include the location of the cropped image
 * in any other image that was captured during processing.
 */
class CroppedImageResult private constructor(
    override val bitmap: Bitmap?
) : ImageBaseResult {
    internal companion object {
        /**
         * Creates [CroppedImageResult] from native pointer.
         *
         * DO NOT CHANGE. CALLED FROM C++.
         *
         * @param nativeCppResultPtr Pointer to native result.
         * @return [CroppedImageResult] instance.
         */
        @Keep
        internal fun createFromNativePointer(nativeCppResultPtr: Long): CroppedImageResult {
            // The bitmap is null when native conversion fails, but a result is still returned
            // rather than failing.
            val bitmap = BitmapHelper.createFromBgraImagePointer(nativeGetImage(nativeCppResultPtr))

            return CroppedImageResult(bitmap)
        }

        /**
         * Returns a pointer to the native BGRA image, which is handed to BitmapHelper.
         */
        private external fun nativeGetImage(nativeCppResultPtr: Long): Long
    }
}
