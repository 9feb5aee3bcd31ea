/*
 * Wraps native identity-document image data and exposes it as Android bitmaps: the face portrait,
 * plus a cropped document and a full frame for each side. Each bitmap is decoded lazily on first
 * access and then cached, so later reads return the same object. Equality and hashing compare
 * those decoded bitmaps, which forces every lazy image to be decoded.
 */
package com.belritra.datacapture.id.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.belritra.datacapture.core.common.graphic.ImageBuffer
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.id.data.IdSide.BACK
import com.belritra.datacapture.id.data.IdSide.FRONT
import com.belritra.datacapture.id.internal.module.data.NativeIdImages

/**
 * Contains the different images contained in an identity document.
 */
@Mockable
class IdImages private constructor(private val nativeImpl: NativeIdImages) {

    /**
     * Returns the cropped portrait of the person contained in a document, if available.
     */
    val face: Bitmap? by lazy {
        nativeImpl.face?.let { it.toBitmap() }
    }

    /**
     * Each side is cached separately, so getCroppedDocument and getFrame decode only the side that
     * is asked for.
     */
    private val croppedDocumentFront: Bitmap? by lazy {
        nativeImpl.getCroppedDocument(FRONT)?.let { it.toBitmap() }
    }
    private val croppedDocumentBack: Bitmap? by lazy {
        nativeImpl.getCroppedDocument(BACK)?.let { it.toBitmap() }
    }
    private val frontFrame: Bitmap? by lazy {
        nativeImpl.getFrame(FRONT)?.let { it.toBitmap() }
    }
    private val backFrame: Bitmap? by lazy {
        nativeImpl.getFrame(BACK)?.let { it.toBitmap() }
    }

    /**
     * Returns the cropped document, if available.
     */
    fun getCroppedDocument(side: IdSide): Bitmap? = when (side) {
        FRONT -> croppedDocumentFront
        BACK -> croppedDocumentBack
    }

    /**
     * Returns the frame where an identity document was scanned, if available.
     */
    fun getFrame(side: IdSide): Bitmap? = when (side) {
        FRONT -> frontFrame
        BACK -> backFrame
    }

    /**
     * The frame where the front of an identity document was scanned.
     */
    val frame: Bitmap? by lazy { frontFrame }

    /**
     * Decodes the whole byte array as an encoded image through BitmapFactory.
     */
    private fun ByteArray.toBitmap(): Bitmap {
        val imageBytes = this
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    /**
     * Raw frame data is rewrapped in an ImageBuffer with its width, height and planes, and that
     * buffer's own toBitmap does the conversion.
     */
    private fun NativeFrameData.toBitmap(): Bitmap =
        ImageBuffer(
            imageBuffer.width,
            imageBuffer.height,
            imageBuffer.planes
        ).toBitmap()

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeIdImages): IdImages =
            IdImages(nativeImpl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes instead of using an is check means a subclass instance never
        // equals an IdImages.
        if (IdImages::class.java != other?.javaClass) return false

        other as IdImages

        // Reading these properties decodes every image on both sides.
        if (face != other.face) return false
        if (croppedDocumentFront != other.croppedDocumentFront) return false
        if (croppedDocumentBack != other.croppedDocumentBack) return false
        if (frontFrame != other.frontFrame) return false
        if (backFrame != other.backFrame) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the five images in the same order as equals, using 0 for a missing image, so
        // equal instances hash alike.
        var result = face?.hashCode() ?: 0
        result = 31 * result + (croppedDocumentFront?.hashCode() ?: 0)
        result = 31 * result + (croppedDocumentBack?.hashCode() ?: 0)
        result = 31 * result + (frontFrame?.hashCode() ?: 0)
        result = 31 * result + (backFrame?.hashCode() ?: 0)
        return result
    }
}
