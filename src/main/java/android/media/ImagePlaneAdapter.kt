package android.media

import com.belritra.datacapture.core.common.graphic.ImagePlane
import java.nio.ByteBuffer

/**
 * An internal adapter class to convert Belritra's [ImagePlane] to Android's [Image.Plane].
 */
internal class ImagePlaneAdapter(
    private val plane: ImagePlane
) : Image.Plane() {
    /**
     * Stride values pass through unchanged, with no check against the buffer size.
     */
    override fun getRowStride(): Int {
        return plane.rowStride
    }

    override fun getPixelStride(): Int {
        return plane.pixelStride
    }

    /**
     * Returns the plane's data as given, with no copy or position reset here.
     */
    override fun getBuffer(): ByteBuffer {
        return plane.data
    }
}
