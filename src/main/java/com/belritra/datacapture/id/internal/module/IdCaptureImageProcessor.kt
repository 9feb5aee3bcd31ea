/*
 * Draws over quadrilateral regions of an encoded image and re-encodes the result as JPEG, either
 * shading everything outside the regions or blacking the regions out. Both overrides pass a
 * drawing lambda to processImageWithCanvas, which decodes the bytes, makes a mutable copy, runs
 * the lambda on a Canvas and encodes the result. Input that cannot be decoded yields an empty
 * array. createQuadPath closes each region in top-left, top-right, bottom-right, bottom-left
 * order.
 */
package com.belritra.datacapture.id.internal.module

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.extensions.toJpeg

class IdCaptureImageProcessor : NativeIdCaptureImageProcessor() {
    override fun outlineRegions(image: ByteArray, quads: ArrayList<Quadrilateral>): ByteArray {
        return processImageWithCanvas(image) { canvas ->
            val path = Path()
            val paint = Paint().apply {
                color = Color.argb(76, 0, 0, 0)
                isAntiAlias = true
                isDither = true
                style = Paint.Style.FILL
            }

            // The full-image rectangle plus each quad under EVEN_ODD leaves quad interiors
            // unfilled and darkens the rest at alpha 76. Where two quads overlap, the area is
            // covered three times and is shaded again.
            path.addRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Path.Direction.CW)
            quads.forEach { path.addPath(createQuadPath(it)) }

            path.fillType = Path.FillType.EVEN_ODD
            canvas.drawPath(path, paint)

            paint.style = Paint.Style.STROKE
            paint.color = Color.argb(255, 255, 0, 0)
            paint.strokeWidth = 3f

            // Red 3px outlines are drawn after the shading, so they stay on top of it.
            quads.forEach { canvas.drawPath(createQuadPath(it), paint) }
        }
    }

    override fun obscureRegions(image: ByteArray, quads: ArrayList<Quadrilateral>): ByteArray {
        return processImageWithCanvas(image) { canvas ->
            val paint = Paint().apply {
                color = Color.BLACK
                isAntiAlias = true
                isDither = true
                style = Paint.Style.FILL
            }

            quads.forEach { canvas.drawPath(createQuadPath(it), paint) }
        }
    }

    private fun processImageWithCanvas(
        image: ByteArray,
        drawContent: (Canvas) -> Unit
    ): ByteArray {
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        // Canvas requires a mutable bitmap, so the decoded one is copied as mutable ARGB_8888.
        val mutableBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true)

        return if (mutableBitmap == null) {
            ByteArray(0)
        } else {
            drawContent(Canvas(mutableBitmap))
            mutableBitmap.toJpeg()
        }
    }

    private fun createQuadPath(quad: Quadrilateral): Path = Path().apply {
        moveTo(quad.topLeft.x, quad.topLeft.y)
        lineTo(quad.topRight.x, quad.topRight.y)
        lineTo(quad.bottomRight.x, quad.bottomRight.y)
        lineTo(quad.bottomLeft.x, quad.bottomLeft.y)
        close()
    }
}
