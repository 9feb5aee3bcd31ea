package com.belritra.datacapture.core.internal.sdk.extensions

import java.nio.ByteBuffer

/**
 * A single image plane: its pixel buffer together with its row and pixel strides.
 */
class ImagePlane(
    val buffer: ByteBuffer,
    val rowStride: Int,
    val pixelStride: Int,
)
