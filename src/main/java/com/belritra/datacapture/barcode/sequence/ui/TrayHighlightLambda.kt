/*
 * Refreshes every highlight style of a session when it is run against a view. It restyles the
 * circle highlight of each sequenced tracked barcode through HighlightRefreshLambda, then the tag
 * highlight at each location of each tracked tray.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequenceHighlights
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.TagHighlight
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession

internal class TrayHighlightLambda(
    val session: BarcodeSequenceSession,
    val view: BarcodeSequenceView
) : (BarcodeSequenceView) -> Unit {

    /**
     * The view passed in is ignored; all styling uses the view captured at construction.
     */
    override fun invoke(barcodeSequenceView: BarcodeSequenceView) {
        refreshHighlights()
    }

    // Re-applies the styles of the barcode highlights and of the highlight at each tray location.
    private fun refreshHighlights() {
        session.sequencedTrackedBarcodes
            .forEach(HighlightRefreshLambda(view))

        session
            .trackedTrays
            .flatMap {
                // The location midpoints serve only to count locations; each index is mapped to a
                // tray id, and a location with no tag highlight is skipped.
                it.getLocationMidpoints().mapIndexed { index, _ ->
                    (view
                        .augmentationManager
                        .getAugmentation(it.getTrayId(index)) as TagHighlight?)
                        ?.let { tagHighlight ->
                            SequenceHighlights.applyTagStyle(
                                view.settings,
                                tagHighlight,
                                view.paused,
                            )
                        }
                }
            }
    }
}
