/*
 * Tracks the camera frame shape and runs focus for the count view. At construction it installs a
 * DataCaptureContextSetListener wrapping this controller on barcodeCount. onFrameSourceChanged
 * keeps it listening only to Camera sources. Each frame recomputes the aspect ratio as long side
 * over short side and invokes the view callback on the first frame or when the ratio changes.
 * triggerFocus can start autofocus before running its callback, and dispose removes the
 * registrations.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.os.Handler
import android.os.Looper
import android.util.Rational
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureContextListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.core.source.FrameSourceListener
import kotlin.math.max
import kotlin.math.min

internal class BarcodeCountCameraController(
    private val barcodeCount: BarcodeCount,
) : BarcodeCountCameraHandler,
    DataCaptureContextListener,
    FrameSourceListener {

    /**
     * Reported as 4:3 until the first frame gives the real buffer size.
     */
    private var aspectRatio: Rational = Rational(4, 3)
    /**
     * Delayed focus callbacks are posted here, so they run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var view: (() -> Unit)? = null

    private var frameReceived = false

    internal var dataCaptureContext: DataCaptureContext? = null
    private var frameSource: FrameSource? = null

    override fun getAspectRatio(): Rational = aspectRatio
    override fun setView(view: (() -> Unit)?) {
        this.view = view
    }

    override fun hasFrameReceived(): Boolean = frameReceived

    init {
        barcodeCount.dataCaptureContextSet = DataCaptureContextSetListener(this)
    }

    override fun onFrameOutput(frameSource: FrameSource, frame: FrameData) {
        val imageBuffer = frame.imageBuffer
        // A 1280x720 or 720x1280 buffer both give 1280/720, so rotation alone does not trigger a
        // view update.
        val newAspectRatio = Rational(
            max(imageBuffer.width, imageBuffer.height),
            min(imageBuffer.width, imageBuffer.height)
        )
        val oldFrameReceived = frameReceived

        frameReceived = true

        // The old flag makes the first frame always call the view, even when its ratio matches the
        // 4:3 default.
        if (newAspectRatio != aspectRatio || !oldFrameReceived) {
            aspectRatio = newAspectRatio
            view?.invoke()
        }
    }

    override fun onFrameSourceChanged(
        dataCaptureContext: DataCaptureContext,
        frameSource: FrameSource?
    ) {
        // The old source is detached first, so any non-camera source, or null, leaves no frame
        // listener and the ratio stops updating.
        this.frameSource?.removeListener(this)
        this.frameSource = null
        if (frameSource is Camera) {
            this.frameSource = frameSource
            this.frameSource?.addListener(this)
        }
    }

    /**
     * Runs onFocus at once when shutter autofocus is off or the current source is not a Camera.
     * Otherwise it starts autofocus and posts onFocus after triggerAutoFocusDelay.
     */
    override fun triggerFocus(onFocus: () -> Unit) {
        if (!barcodeCount.triggerAutoFocusOnShutter) {
            onFocus.invoke()
            return
        }
        val camera = barcodeCount.dataCaptureContext?.frameSource as? Camera

        if (camera == null) {
            onFocus.invoke()
            return
        }
        camera._impl().triggerAutoFocus()
        handler.postDelayed(onFocus, barcodeCount.triggerAutoFocusDelay)
    }

    override fun dispose() {
        // Undoes the registrations but keeps aspectRatio and frameReceived as they were.
        dataCaptureContext?.removeListener(this)
        dataCaptureContext = null
        barcodeCount.dataCaptureContextSet = null

        frameSource?.removeListener(this)
        frameSource = null
    }
}
