/*
 * Hands the first usable frame to the block, then stops listening. A frame counts only if the
 * source is ON and its image has positive width and height.
 */
package com.belritra.datacapture.barcode.internal.module.pick

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.core.source.FrameSourceListener
import com.belritra.datacapture.core.source.FrameSourceState

internal class BlockFrameSourceListener(private val block: (FrameData) -> Unit) :
    FrameSourceListener {
    override fun onFrameOutput(frameSource: FrameSource, frame: FrameData) {
        if (frameSource.currentState != FrameSourceState.ON) return
        val image = frame.imageBuffer
        if (image.width > 0 && image.height > 0) {
            // Detaching before running block means it runs at most once, even if block throws.
            frameSource.removeListener(this)
            block(frame)
        }
    }
}
