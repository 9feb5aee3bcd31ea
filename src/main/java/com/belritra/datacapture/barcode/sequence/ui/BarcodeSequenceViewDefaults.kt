/*
 * Publishes the starting values for the barcode sequence view's buttons, guidance texts, feedback
 * switches, tray indicator and highlight. Most values are read from the native defaults tables
 * once, when the object is initialized, and are then held as immutable fields. The four content
 * descriptions and the paused highlight color are fixed in Kotlin instead.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewDefaults
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettingsDefaults
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.internal.sdk.extensions.of
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Because these are vals in an object, every native call runs on first access to any member, and
 * later changes on the native side are not reflected here.
 */
object BarcodeSequenceViewDefaults {

    @JvmStatic
    val defaultShouldShowShutterButton: Boolean =
        NativeBarcodeSequenceViewDefaults.defaultShouldShowShutterButton()

    @JvmStatic
    val defaultShouldShowTorchControl: Boolean =
        NativeBarcodeSequenceViewDefaults.defaultShouldShowTorchControl()

    @JvmStatic
    val defaultTorchControlPosition: Anchor =
        NativeBarcodeSequenceViewDefaults.defaultTorchControlPosition()

    @JvmStatic
    val defaultShouldShowViewListButton: Boolean =
        NativeBarcodeSequenceViewDefaults.defaultShouldShowViewListButton()

    @JvmStatic
    val defaultShouldShowNextButton: Boolean =
        NativeBarcodeSequenceViewDefaults.defaultShouldShowNextButton()

    @JvmStatic
    val defaultShouldShowRedoButton: Boolean =
        NativeBarcodeSequenceViewDefaults.defaultShouldShowRedoButton()

    @JvmStatic
    val defaultShouldShowInitialGuidance: Boolean =
        NativeBarcodeSequenceViewDefaults.defaultShouldShowInitialGuidance()

    @JvmStatic
    val defaultInitialGuidanceTitleText: String =
        NativeBarcodeSequenceViewDefaults.defaultInitialGuidanceTitleText()

    @JvmStatic
    val defaultInitialGuidanceDescriptionText: String =
        NativeBarcodeSequenceViewDefaults.defaultInitialGuidanceDescriptionText()

    @JvmStatic
    val defaultInitialGuidanceButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultInitialGuidanceButtonText()

    @JvmStatic
    val defaultRotateDeviceToCaptureText: String =
        NativeBarcodeSequenceViewDefaults.defaultRotateDeviceToCaptureText()

    @JvmStatic
    val defaultPointShelfToCaptureText: String =
        NativeBarcodeSequenceViewDefaults.defaultPointShelfToCaptureText()

    @JvmStatic
    val defaultRemoveBarcodeButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultRemoveBarcodeButtonText()

    @JvmStatic
    val defaultAddBarcodeButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultAddBarcodeButtonText()

    /**
     * This field and the redo and view-list texts below drop the Shelf and Label wording of the
     * native getters they read.
     */
    @JvmStatic
    val defaultNextButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultNextShelfButtonLabel()

    @JvmStatic
    val defaultRedoButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultRedoShelfButtonLabel()

    @JvmStatic
    val defaultViewListButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultViewListButtonLabel()

    @JvmStatic
    val defaultRedoDialogTitle: String =
        NativeBarcodeSequenceViewDefaults.defaultRedoShelfDialogTitleText()

    @JvmStatic
    val defaultRedoDialogMessage: String =
        NativeBarcodeSequenceViewDefaults.defaultRedoShelfDialogDescriptionText()

    /**
     * This is the cancel label of the redo dialog, so it belongs with defaultRedoDialogTitle and
     * defaultRedoDialogMessage.
     */
    @JvmStatic
    val defaultCancelButtonText: String =
        NativeBarcodeSequenceViewDefaults.defaultRedoShelfDialogCancelButtonText()

    /**
     * The values from here on come from the settings defaults table, not from the view defaults
     * table used above.
     */
    @JvmStatic
    val defaultSoundEnabled: Boolean =
        NativeBarcodeSequenceViewSettingsDefaults.soundEnabled()

    @JvmStatic
    val defaultHapticEnabled: Boolean =
        NativeBarcodeSequenceViewSettingsDefaults.hapticEnabled()

    @JvmStatic
    val defaultTrayIndicatorLineSize: Float =
        NativeBarcodeSequenceViewSettingsDefaults.trayIndicatorLineSize()

    @JvmStatic
    val defaultTrayIndicatorText: String =
        NativeBarcodeSequenceViewSettingsDefaults.trayIndicatorText()

    /**
     * Brush.of converts the native brush into the public Brush type once, so every reader gets
     * that same instance.
     */
    @JvmStatic
    val defaultHighlightBrush: Brush = Brush.of(
        NativeBarcodeSequenceViewSettingsDefaults.highlightBrush()
    )

    /**
     * These accessibility labels are literal English strings rather than native values.
     */
    @JvmStatic
    val defaultShutterButtonContentDescription: String =
        "Shutter button"

    @JvmStatic
    val defaultNextButtonContentDescription: String =
        "Next button"

    @JvmStatic
    val defaultRedoButtonContentDescription: String =
        "Redo button"

    @JvmStatic
    val defaultViewListButtonContentDescription: String =
        "View list button"

    /**
     * The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long, and toInt() keeps its
     * low 32 bits as a negative Int with the same bit pattern.
     */
    @JvmStatic
    val incorrectAndPausedHighlightColor: Int = 0xFFC7CCD1.toInt()
}
