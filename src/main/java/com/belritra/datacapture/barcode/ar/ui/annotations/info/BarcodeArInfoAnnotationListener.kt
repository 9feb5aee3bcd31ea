package com.belritra.datacapture.barcode.ar.ui.annotations.info

import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArInfoAnnotation

/** A listener interface that allows to react to UI events on barcode AR info annotations. */
interface BarcodeArInfoAnnotationListener {
    /**
     * Defines the action to take upon UI taps on an info annotation.
     *
     * @param annotation BarcodeArInfoAnnotation instance that was tapped.
     */
    fun onInfoAnnotationTapped(annotation: BarcodeArInfoAnnotation) {}

    /**
     * Defines the action to take upon UI taps on the header of an info annotation.
     *
     * @param annotation BarcodeArInfoAnnotation instance that was tapped.
     */
    fun onInfoAnnotationHeaderTapped(annotation: BarcodeArInfoAnnotation) {}

    /**
     * Defines the action to take upon UI taps on the footer of an info annotation.
     *
     * @param annotation BarcodeArInfoAnnotation instance that was tapped.
     */
    fun onInfoAnnotationFooterTapped(annotation: BarcodeArInfoAnnotation) {}

    /**
     * Defines the action to take upon UI taps on the left icon of an info annotation.
     *
     * @param annotation BarcodeArInfoAnnotation instance that was tapped.
     * @param component BarcodeArInfoAnnotationBodyComponent associated with the tapped icon.
     * @param index Index of the BarcodeArInfoAnnotationBodyComponent associated with the tapped
     * icon.
     */
    fun onInfoAnnotationLeftIconTapped(
        annotation: BarcodeArInfoAnnotation,
        component: BarcodeArInfoAnnotationBodyComponent,
        index: Int
    ) {}

    /**
     * Defines the action to take upon UI taps on the right icon of an info annotation.
     *
     * @param annotation BarcodeArInfoAnnotation instance that was tapped.
     * @param component BarcodeArInfoAnnotationBodyComponent associated with the tapped icon.
     * @param index Index of the BarcodeArInfoAnnotationBodyComponent associated with the tapped
     * icon.
     */
    fun onInfoAnnotationRightIconTapped(
        annotation: BarcodeArInfoAnnotation,
        component: BarcodeArInfoAnnotationBodyComponent,
        index: Int
    ) {}
}
