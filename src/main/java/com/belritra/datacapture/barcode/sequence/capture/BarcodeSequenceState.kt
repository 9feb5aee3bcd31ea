package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState

/**
 * Defines the sequence states.
 */
enum class BarcodeSequenceState {
    /**
     * The tool has been initialized.
     */
    INITIALIZED,

    /**
     * The tool has been initialized with the wrong orientation.
     */
    INITIALIZED_WITH_WRONG_ORIENTATION,

    /**
     * The tool has been initialized with the device not facing the shelf.
     */
    INITIALIZED_WITH_DEVICE_NOT_FACING_SHELF,

    /**
     * The tool is sequencing barcodes.
     */
    SEQUENCING,

    /**
     * The tool is paused and is not sequencing barcodes.
     */
    PAUSED,

    /**
     * The tool is paused and is not sequencing barcodes due to inactivity.
     */
    PAUSED_DUE_TO_INACTIVITY,

    /**
     * The tool is paused and is not sequencing barcodes due to the device orientation having
     * changed.
     */
    PAUSED_DUE_TO_ORIENTATION_CHANGE,

    /**
     * The tool is paused and is not sequencing barcodes due to the device not facing the shelf.
     */
    PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF,

    /**
     * The tool is stopped.
     */
    STOPPED,
    /**
     * The semicolon closes the constant list so the conversion members below can follow it.
     */
    ;

    /**
     * Maps each constant to the native state of the same name. The `when` has no `else`, so adding
     * a constant here fails to compile until it is mapped.
     */
    internal fun _toNativeEnum(): NativeBarcodeSequenceState = when (this) {
        INITIALIZED -> NativeBarcodeSequenceState.INITIALIZED
        INITIALIZED_WITH_WRONG_ORIENTATION -> NativeBarcodeSequenceState.INITIALIZED_WITH_WRONG_ORIENTATION
        INITIALIZED_WITH_DEVICE_NOT_FACING_SHELF ->
            NativeBarcodeSequenceState.INITIALIZED_WITH_DEVICE_NOT_FACING_SHELF
        SEQUENCING -> NativeBarcodeSequenceState.SEQUENCING
        PAUSED -> NativeBarcodeSequenceState.PAUSED
        PAUSED_DUE_TO_INACTIVITY -> NativeBarcodeSequenceState.PAUSED_DUE_TO_INACTIVITY
        PAUSED_DUE_TO_ORIENTATION_CHANGE -> NativeBarcodeSequenceState.PAUSED_DUE_TO_ORIENTATION_CHANGE
        PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF ->
            NativeBarcodeSequenceState.PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF
        STOPPED -> NativeBarcodeSequenceState.STOPPED
    }

    companion object {

        /**
         * Inverse of _toNativeEnum, so a round trip returns the same constant. Every native state
         * must be listed, so a new native state breaks the build here until a public constant is
         * added for it.
         */
        internal fun _fromNativeEnum(source: NativeBarcodeSequenceState): BarcodeSequenceState =
            when (source) {
                NativeBarcodeSequenceState.INITIALIZED -> INITIALIZED
                NativeBarcodeSequenceState.INITIALIZED_WITH_WRONG_ORIENTATION ->
                    INITIALIZED_WITH_WRONG_ORIENTATION
                NativeBarcodeSequenceState.INITIALIZED_WITH_DEVICE_NOT_FACING_SHELF ->
                    INITIALIZED_WITH_DEVICE_NOT_FACING_SHELF
                NativeBarcodeSequenceState.SEQUENCING -> SEQUENCING
                NativeBarcodeSequenceState.PAUSED -> PAUSED
                NativeBarcodeSequenceState.PAUSED_DUE_TO_INACTIVITY -> PAUSED_DUE_TO_INACTIVITY
                NativeBarcodeSequenceState.PAUSED_DUE_TO_ORIENTATION_CHANGE ->
                    PAUSED_DUE_TO_ORIENTATION_CHANGE
                NativeBarcodeSequenceState.PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF ->
                    PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF
                NativeBarcodeSequenceState.STOPPED -> STOPPED
            }
    }
}
