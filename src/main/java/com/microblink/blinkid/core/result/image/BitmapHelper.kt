package com.microblink.blinkid.core.result.image

import android.graphics.Bitmap

/**
 * A helper class for converting native BGRA images to Bitmap.
 */
internal class BitmapHelper {

    companion object {

        private external fun nativeGetWidth(bgraImagePtr: Long): Int

        private external fun nativeGetHeight(bgraImagePtr: Long): Int

        private external fun nativeConvertToBitmap(bgraImagePtr: Long, bitmap: Bitmap): Boolean

        /**
         * Width and height come from the native image so the bitmap matches it pixel for pixel
         * before conversion fills it.
         */
        fun createFromBgraImagePointer(bgraImagePtr: Long): Bitmap? {
            val width = nativeGetWidth(bgraImagePtr)
            val height = nativeGetHeight(bgraImagePtr)

            // always create a bitmap capable of holding transparency
            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Returns null when native conversion fails, and the allocated bitmap is dropped.
            return if (nativeConvertToBitmap(bgraImagePtr, bitmap)) {
                bitmap
            } else {
                null
            }
        }
    }
}
