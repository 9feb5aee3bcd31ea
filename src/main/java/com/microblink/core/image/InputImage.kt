package com.microblink.core.image

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.util.Size

import androidx.camera.core.ImageProxy

import com.microblink.core.NativeLibraryLoader

import java.nio.ByteBuffer

/**
 * Image passed to the processor for analysis
 */
public sealed interface InputImage : AutoCloseable {

    /**
     * Returns 0 once the image has been closed, because every implementation clears its context in
     * close.
     */
    public fun getNativeInputImage(): Long

    /**
     * Defines the rotation how the image was captured vs portrait orientation.
     */
    public val imageRotation: ImageRotation

    /**
     * Defines the crop rectangle of the image. It is defined in coordinate system
     * prior to rotation, but anchored to top left corner.
     *
     * Prior to rotation, this instance represents an image of its original
     * [android.graphics.Bitmap.getWidth] as [size.width]
     * and [android.graphics.Bitmap.getHeight] as [size.height]
     * from which source [cropRect] is the area of the image that should be considered for
     * processing.
     **/
    public val cropRect: Rect

    /**
     * Defines the actual size of the image, prior to rotation.
     */
    public val size: Size

    /*
        Shared native context handling for YUV_420_888 camera images.
     */
    public sealed class Camera2Like : InputImage {

        /**
         * Zero means there is no native context. Subclasses assign it in their own init, after
         * this class's init has run.
         */
        public var nativeContext: Long = 0

        /**
         * Runs before any subclass init, so the library is loaded before a subclass calls
         * nativeInit.
         */
        init {
            NativeLibraryLoader.ensureNativeLibraryLoaded()
        }

        /**
         * Clearing the handle makes close idempotent, so a later finalize does not terminate the
         * same context twice.
         */
        override fun close() {
            if (nativeContext != 0L) {
                nativeTerminate(nativeContext)
                nativeContext = 0
            }
        }

        /**
         * Fallback for images that were never closed explicitly.
         */
        public fun finalize() {
            close()
        }

        override fun getNativeInputImage() = nativeContext

        /**
         * Crop values are fractions of the image width and height, not pixels. Each plane brings
         * its own row and pixel stride.
         */
        public external fun nativeInit(
            imageWidth: Int,
            imageHeight: Int,
            rotationOrdinal: Int,
            cropLeft: Float,
            cropTop: Float,
            cropWidth: Float,
            cropHeight: Float,
            plane0DataBuffer: ByteBuffer,
            plane0DataRowStride: Int,
            plane0DataPixelStride: Int,
            plane1DataBuffer: ByteBuffer,
            plane1DataRowStride: Int,
            plane1DataPixelStride: Int,
            plane2DataBuffer: ByteBuffer,
            plane2DataRowStride: Int,
            plane2DataPixelStride: Int,
        ): Long

        private external fun nativeTerminate(nativeContext: Long)
    }

    /**
     * [InputImage] from android [Bitmap]
     * Bitmap config must be ARGB_8888
     * */
    public class Bitmap(
        public val bitmap: android.graphics.Bitmap,
        override val imageRotation: ImageRotation,
        override val cropRect: Rect,
        override val size: Size = Size(bitmap.width, bitmap.height)
    ) : InputImage {

        init {
            NativeLibraryLoader.ensureNativeLibraryLoaded()

            // Fails with IllegalArgumentException before nativeInit runs, so no native context is
            // created for other configs.
            require(bitmap.config == android.graphics.Bitmap.Config.ARGB_8888) {
                "Bitmap must be in ARGB_8888 config!"
            }
        }

        /**
         * Property initializers and init blocks run in declaration order, so the config check
         * above happens first. The crop is normalised by the bitmap size, not by size. For a
         * 1000x800 bitmap, Rect(100, 200, 600, 600) gives left 0.1, top 0.25, width 0.5 and height
         * 0.5.
         */
        private var nativeContext: Long = nativeInit(
            bitmap,
            imageRotation.toNativeImageOrientation().ordinal,
            cropRect.left.toFloat() / bitmap.width,
            cropRect.top.toFloat() / bitmap.height,
            (cropRect.right - cropRect.left).toFloat() / bitmap.width,
            (cropRect.bottom - cropRect.top).toFloat() / bitmap.height
        )

        override fun close() {
            if (nativeContext != 0L) {
                nativeTerminate(nativeContext)
                nativeContext = 0
            }
        }

        public fun finalize() {
            close()
        }

        override fun getNativeInputImage(): Long {
            return nativeContext
        }

        private external fun nativeInit(
            bitmap: android.graphics.Bitmap,
            rotationOrdinal: Int,
            cropLeft: Float,
            cropTop: Float,
            cropWidth: Float,
            cropHeight: Float
        ): Long

        private external fun nativeTerminate(nativeContext: Long)
    }

    /**
     * [InputImage] from android.media.[Image].
     *
     * Contained media image will not be closed by this object.
     * */
    public class Camera2(
        public val image: Image,
        override val imageRotation: ImageRotation,
        override val cropRect: Rect,
        override val size: Size = Size(image.width, image.height),
    ) : Camera2Like() {

        init {
            NativeLibraryLoader.ensureNativeLibraryLoaded()

            // Checked before nativeInit, so no native context exists when this throws.
            if (image.format != ImageFormat.YUV_420_888) {
                throw RuntimeException("Only YUV_420_888 media format is supported")
            }
            // YUV_420_888 planes are Y, U and V in that order. Chroma planes may be interleaved or
            // padded, so each stride is passed as reported rather than assumed.
            nativeContext = nativeInit(
                image.width,
                image.height,
                imageRotation.toNativeImageOrientation().ordinal,
                cropRect.left.toFloat() / image.width,
                cropRect.top.toFloat() / image.height,
                (cropRect.right - cropRect.left).toFloat() / image.width,
                (cropRect.bottom - cropRect.top).toFloat() / image.height,
                image.planes[0].buffer,
                image.planes[0].rowStride,
                image.planes[0].pixelStride,
                image.planes[1].buffer,
                image.planes[1].rowStride,
                image.planes[1].pixelStride,
                image.planes[2].buffer,
                image.planes[2].rowStride,
                image.planes[2].pixelStride
            )
        }
    }

    /**
     * [InputImage] from [ImageProxy].
     *
     * Contained media image will not be closed by this object.
     * */
    public class CameraX(
        public val image: ImageProxy,
        override val imageRotation: ImageRotation,
        override val cropRect: Rect,
        override val size: Size = Size(image.width, image.height)
    ) : Camera2Like() {

        init {
            NativeLibraryLoader.ensureNativeLibraryLoaded()

            // Same format rule as Camera2, so both share the Camera2Like native path.
            if (image.format != ImageFormat.YUV_420_888) {
                throw RuntimeException("Only YUV_420_888 media format is supported")
            }
            nativeContext = nativeInit(
                image.width,
                image.height,
                imageRotation.toNativeImageOrientation().ordinal,
                cropRect.left.toFloat() / image.width,
                cropRect.top.toFloat() / image.height,
                (cropRect.right - cropRect.left).toFloat() / image.width,
                (cropRect.bottom - cropRect.top).toFloat() / image.height,
                image.planes[0].buffer,
                image.planes[0].rowStride,
                image.planes[0].pixelStride,
                image.planes[1].buffer,
                image.planes[1].rowStride,
                image.planes[1].pixelStride,
                image.planes[2].buffer,
                image.planes[2].rowStride,
                image.planes[2].pixelStride
            )
        }
    }

    /**
     * Factories default to no rotation and a full-frame crop. The CameraX factory instead takes
     * both from the proxy, so an unsupported rotationDegrees falls back to Rotation90.
     */
    public companion object {

        /**
         * Create input image from bitmap.
         */
        public fun createFromBitmap(
            input: android.graphics.Bitmap,
            rotation: ImageRotation = ImageRotation.Rotation0,
            cropRect: Rect = Rect(0, 0, input.width, input.height)
        ): InputImage =
            Bitmap(
                bitmap = input,
                imageRotation = rotation,
                cropRect = cropRect
            )

        /**
         * Create input image from camera 2 media image.
         *
         * Contained media image will not be closed by this object.
         */
        public fun createFromAndroidMediaImage(
            input: Image,
            rotation: ImageRotation = ImageRotation.Rotation0,
            cropRect: Rect = Rect(0, 0, input.width, input.height)
        ): InputImage =
            Camera2(
                image = input,
                imageRotation = rotation,
                cropRect = cropRect
            )

        /**
         * Create input image from [ImageProxy] of CameraX API
         *
         * Contained media image will not be closed by this object.
         */
        public fun createFromCameraXImageProxy(
            image: ImageProxy,
            rotation: ImageRotation = ImageRotation.fromDegreesInt(
                image.imageInfo.rotationDegrees
            ),
            cropRect: Rect = image.cropRect
        ): InputImage = CameraX(
            image = image,
            imageRotation = rotation,
            cropRect = cropRect
        )
    }
}
