/*
 * Supplies the pixel offsets that the button holders use to place their views. setContainer must
 * be called before containerView or buttonMargin is read, or the lateinit property throws. The
 * margin constants are converted from dp once, when the companion object is initialised.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.util.Size
import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal class CountViewLayoutHelper : BarcodeCountViewUiLayoutHelper {
    private lateinit var container: RelativeLayout
    private var containerSize: Size = Size(0, 0)

    override fun setContainer(container: RelativeLayout) {
        this.container = container
    }

    val containerView: View get() = container

    val topOffset: Int get() = HALF_BUTTON_SIZE + SMALL_MARGIN - (BUTTON_UNDO_EXIT_HEIGHT - 40.pxFromDp()/2)

    /**
     * Wide containers get 39 dp and others get 25 dp, both converted to pixels.
     */
    val buttonMargin: Int get() = when {
        containerView.isWideAspectRatio() -> WIDE_BOTTOM_MARGIN
        else -> NARROW_BOTTOM_MARGIN
    }

    /**
     * The shutter button is SHUTTER_BUTTON_WIDTH in size and sits SMALL_MARGIN from the same edge,
     * so this offset places a view MARGIN beyond the shutter's far side.
     */
    val bottomOffset: Int get() = SMALL_MARGIN + SHUTTER_BUTTON_WIDTH + MARGIN

    companion object {
        private val HALF_BUTTON_SIZE = SHUTTER_BUTTON_WIDTH / 2
        private val EDGE_MARGIN = 16.pxFromDp()

        /**
         * Internal and not private because ShutterButtonHolder uses it directly as the shutter
         * button's margin.
         */
        internal val SMALL_MARGIN = 12.pxFromDp()
        private val MARGIN = 12.pxFromDp()
        private val NARROW_BOTTOM_MARGIN = 25.pxFromDp()
        private val WIDE_BOTTOM_MARGIN = 39.pxFromDp()
    }
}
