/*
 * Supplies the AR view's zoom, torch and camera-switch controls to ArControlsBase, giving each
 * control AR-specific drawables for both of its states and their pressed variants. Each control's
 * position and visibility are not stored here; they are read from NativeBarcodeArView each time
 * the base class asks for them. Changing the torch position writes it to the native view and then
 * calls refreshControls.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui

import android.content.Context
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ar.ui.CameraSwitchControlBuilder
import com.belritra.datacapture.barcode.internal.module.shared.ui.ArControlsBase
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.control.CameraSwitchControl
import com.belritra.datacapture.core.ui.control.TorchSwitchControl
import com.belritra.datacapture.core.ui.control.ZoomSwitchControl

class BarcodeArUiControls(
    private val barcodeArView: NativeBarcodeArView,
    dataCaptureView: DataCaptureView,
    cameraSwitchControlBuilder: CameraSwitchControlBuilder,
) : ArControlsBase(dataCaptureView, cameraSwitchControlBuilder) {

    /**
     * Zoomed-out and zoomed-in images are each paired with a pressed variant, giving four
     * drawables in all.
     */
    override fun createZoomSwitchControl(context: Context) =
        ZoomSwitchControl(
            context = context,
        ).apply {
            setZoomedOutImage(R.drawable.sc_barcode_ar_zoom_control_zoomed_out)
            setZoomedOutPressedImage(R.drawable.sc_barcode_ar_zoom_control_zoomed_out_pressed)
            setZoomedInImage(R.drawable.sc_barcode_ar_zoom_control_zoomed_in)
            setZoomedInPressedImage(R.drawable.sc_barcode_ar_zoom_control_zoomed_in_pressed)
        }

    override fun createTorchSwitchControl(context: Context) =
        TorchSwitchControl(
            context = context,
        ).apply {
            setTorchOnImage(R.drawable.sc_barcode_ar_torch_control_on)
            setTorchOnPressedImage(R.drawable.sc_barcode_ar_torch_control_on_pressed)
            setTorchOffImage(R.drawable.sc_barcode_ar_torch_control_off)
            setTorchOffPressedImage(R.drawable.sc_barcode_ar_torch_control_off_pressed)
        }

    /**
     * The base builder may return null, in which case there is no camera-switch control and the
     * image setup is skipped.
     */
    override fun createCameraSwitchControl(context: Context): CameraSwitchControl? =
        super.createCameraSwitchControl(context)?.apply {
            setPrimaryCameraImage(R.drawable.sc_barcode_ar_camera_switch_control_primary_camera)
            setPrimaryCameraPressedImage(
                R.drawable.sc_barcode_ar_camera_switch_control_primary_camera_pressed
            )
            setSecondaryCameraImage(R.drawable.sc_barcode_ar_camera_switch_control_secondary_camera)
            setSecondaryCameraPressedImage(
                R.drawable.sc_barcode_ar_camera_switch_control_secondary_camera_pressed
            )
        }

    /**
     * These getters query the native view on each access, so a value changed there is seen the
     * next time any of them is read.
     */
    override val torchControlPosition: Anchor
        get() = barcodeArView.getTorchControlPosition()
    override val shouldShowTorchControl: Boolean
        get() = barcodeArView.getShouldShowTorchControl()
    override val zoomControlPosition: Anchor
        get() = barcodeArView.getZoomControlPosition()
    override val shouldShowZoomControl: Boolean
        get() = barcodeArView.getShouldShowZoomControl()
    override val cameraSwitchControlPosition: Anchor
        get() = barcodeArView.getCameraSwitchControlPosition()
    override val shouldShowCameraSwitchControl: Boolean
        get() = barcodeArView.getShouldShowCameraSwitchControl()

    /**
     * The native view is updated before refreshControls, so any read of torchControlPosition
     * during the refresh returns the new anchor.
     */
    fun setTorchControlPosition(value: Anchor) {
        barcodeArView.setTorchControlPosition(value)
        refreshControls()
    }
}
