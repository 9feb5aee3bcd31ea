/*
 * Presents a NativeImageBuffer as an Android Image, taking width, height and planes from the
 * buffer, with a fixed YUV_420_888 format and a zero timestamp.
 */
package android.media

import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer

/**
 * An adapter class to convert Belritra's [NativeImageBuffer] to Android's [Image].
 */
class NativeImageBufferAdapter(
    private val imageBuffer: NativeImageBuffer
) : Image() {
    override fun getWidth(): Int {
        return imageBuffer.width
    }

    override fun getHeight(): Int {
        return imageBuffer.height
    }

    /**
     * Does nothing, so closing leaves the wrapped buffer untouched.
     */
    override fun close() {
    }

    override fun getFormat(): Int {
        return ImageFormat.YUV_420_888
    }

    override fun getTimestamp(): Long {
        return 0L
    }

    /**
     * Builds a new array on each call, with one adapter per buffer plane in the same order.
     */
    override fun getPlanes(): Array<Plane> {
        return imageBuffer.planes.map { ImagePlaneAdapter(it) }.toTypedArray()
    }
}
