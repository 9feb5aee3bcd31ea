/*
 * Builds and restyles the on-screen highlight for each sequenced tracked item: barcode items get a
 * circle showing their 1-based position in the sequence, and trays get a tag carrying formatted
 * indicator text. createHighlight picks the highlight kind from the item's type, then hands the
 * new highlight to applyCircleStyle or applyTagStyle, which can also be called again on an
 * existing highlight. Skipped items use the shared incorrectAndPausedBrush color and black text,
 * and the brush and slash icon are created once and reused by every highlight.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations

import android.content.Context
import android.graphics.Color
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CircleHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.HighlightIconType
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.TagHighlight
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewDefaults
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.ui.icon.BelritraIconBuilder
import com.belritra.datacapture.core.ui.icon.BelritraIconType
import com.belritra.datacapture.core.ui.style.Brush

internal object SequenceHighlights {
    /**
     * Fill comes from the defaults, stroke is white with width 2; used for skipped codes and for
     * codes that have no position in the sequence.
     */
    val incorrectAndPausedBrush = Brush(
        BarcodeSequenceViewDefaults.incorrectAndPausedHighlightColor,
        Color.WHITE,
        2f
    )

    val slashIcon = BelritraIconBuilder()
        .withIcon(BelritraIconType.SLASH)
        .withIconColor(Color.parseColor("#6C7680"))
        .build()

    /**
     * The when has no else branch, which compiles only because these two cases cover every
     * SequencedTrackedItem.
     */
    fun createHighlight(
        context: Context,
        settings: BarcodeSequenceViewSettings,
        item: SequencedTrackedItem,
        isSkippedItem: Boolean
    ): Highlight {
        return when (item) {
            is TrackedCodeItem -> {
                CircleHighlight(item, HighlightIconType.ICON, item.trackedItem.barcode.data)
                    .apply {
                        // Styling runs right after construction, so a new circle looks the same as
                        // one restyled later with the same inputs.
                        applyCircleStyle(settings, this, item, isSkippedItem)
                    }
            }

            is TrackedTrayItem -> {
                // Falls back to the default text if the configured format cannot be applied.
                val indicatorText = runCatching {
                    // The tray index is 0-based, so with a format of "Tray %d" and index 2 this
                    // yields "Tray 3"; trim then strips surrounding whitespace from whichever
                    // result is used.
                    String.format(settings.trayIndicatorText, item.trackedTray.index + 1)
                }.getOrElse {
                    // This fallback format call is not inside runCatching, so an exception thrown
                    // here propagates to the caller.
                    String.format(
                        BarcodeSequenceViewDefaults.defaultTrayIndicatorText,
                        item.trackedTray.index + 1
                    )
                }.trim()
                TagHighlight(context, item, indicatorText)
                    .apply {
                        text = indicatorText
                        applyTagStyle(settings, this, isSkippedItem)
                    }
            }
        }
    }

    /**
     * Traced cases: skipped with sequenceIndex 4 gives the paused brush, text "5", no icon and
     * black text; skipped with -1 gives empty text, the slash icon and black text; not skipped
     * with -1 gives the paused brush, slash icon and the settings text color; not skipped with 2
     * gives the settings brush and "3".
     */
    fun applyCircleStyle(
        settings: BarcodeSequenceViewSettings,
        circleHighlight: CircleHighlight,
        item: TrackedCodeItem,
        isSkippedItem: Boolean
    ) {
        // Every branch below sets brush, text, icon and text color, so nothing from a previous
        // styling survives a restyle.
        circleHighlight.resetStyle()

        val positionInSequence = item.trackedItem.sequenceIndex + 1

        // Items without a position in the sequence show the slash icon instead of a number.
        if (isSkippedItem) {
            circleHighlight.setBrush(incorrectAndPausedBrush)
            circleHighlight.setText(if (positionInSequence >= 1) positionInSequence.toString() else "")
            circleHighlight.setIcon(if (positionInSequence < 1) slashIcon else null)
            circleHighlight.setTextColor(Color.BLACK)
        } else {
            if (positionInSequence < 1) {
                circleHighlight.setBrush(incorrectAndPausedBrush)
                circleHighlight.setText("")
                circleHighlight.setTextColor(settings.highlightTextColor)
                circleHighlight.setIcon(slashIcon)
            } else {
                circleHighlight.setBrush(settings.highlightBrush)
                circleHighlight.setText(positionInSequence.toString())
                circleHighlight.setTextColor(settings.highlightTextColor)
                circleHighlight.setIcon(null)
            }
        }
    }

    /**
     * Corner radius is fixed at 5; a skipped tray ignores the settings and uses the default paused
     * color with black text, while any other tray takes the settings brush's fill color and the
     * settings text color.
     */
    fun applyTagStyle(
        settings: BarcodeSequenceViewSettings,
        tagHighlight: TagHighlight,
        isSkippedItem: Boolean
    ) {
        tagHighlight.apply {
            cornerRadius = 5f
            backgroundColor = if (isSkippedItem) {
                BarcodeSequenceViewDefaults.incorrectAndPausedHighlightColor
            } else {
                settings.highlightBrush.fillColor
            }
            textColor = if (isSkippedItem) {
                Color.BLACK
            } else {
                settings.highlightTextColor
            }
        }
    }
}
