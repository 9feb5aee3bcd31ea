package com.belritra.datacapture.barcode.ar.ui.annotations.popover

import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArPopoverAnnotation

/**
 * An interface allowing to observe UI events on Barcode AR popover annotations, such as taps on the
 * popover button or the popover itself.
 */
interface BarcodeArPopoverAnnotationListener {
    /**
     * Define the action to take upon UI taps on buttons in the popover annotation.
     *
     * @param popover BarcodeArPopoverAnnotation instance on which the button was tapped.
     * @param button BarcodeArPopoverAnnotationButton that was tapped.
     * @param index Index of the BarcodeArPopoverAnnotationButton that was tapped.
     */
    fun onPopoverButtonTapped(
        popover: BarcodeArPopoverAnnotation,
        button: BarcodeArPopoverAnnotationButton,
        index: Int
    ) {}

    /**
     * Define the action to take upon UI taps on a popover annotation.
     *
     * @param popover BarcodeArPopoverAnnotation instance that was tapped.
     */
    fun onPopoverTapped(popover: BarcodeArPopoverAnnotation) {}
}
