/*
 * Manages two shutter buttons: a fixed one in a relative container and a floating one in a frame
 * container. attachToContainer re-adds each existing button, or adds what its attach action
 * returns. updateLayout applies both visibility flags and any pending visibility, then posts
 * refreshLayout. That pass feeds the frame's size to a lazily created state manager, moves the
 * floating button to the manager's position, and reapplies the fixed button's params. Each tap
 * clears awaitingTap and calls onShutterTap, with true for the floating button and false for the
 * fixed one.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.content.Context
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.count.ui.BarcodeCountShutterButtonStateManager
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.barcode.internal.sdk.count.ui.ShutterButton
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio
import com.belritra.datacapture.core.internal.sdk.utils.getSize
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal class ShutterButtonHolder(
    private val layoutHelper: CountViewLayoutHelper,
    shutterButtonContainer: RelativeLayout,
    private val floatingContainer: FrameLayout
) : ShutterVisibilityController {
    private var shutterButton: ShutterButton? = null
    private var floatingShutterButton: ShutterButton? = null
    /**
     * Null means no pending request; a non-null value is reapplied through setVisible on every
     * updateLayout.
     */
    private var pendingVisible: Boolean? = null
    /**
     * Both click handlers reset this to false before reporting the tap.
     */
    private var awaitingTap: Boolean = false

    private var shutterVisible = BarcodeCountViewDefaults.shouldShowShutterButton
    private var floatingVisible = BarcodeCountViewDefaults.shouldShowFloatingShutterButton
    var shutterContentDescription =
        BarcodeCountViewDefaults.shutterButtonContentDescription
        set(value) {
            field = value
            shutterButton?.contentDescription = value
        }
    var floatingContentDescription =
        BarcodeCountViewDefaults.floatingShutterButtonContentDescription
        set(value) {
            field = value
            floatingShutterButton?.contentDescription = value
        }

    private var style = ShutterButton.Style.LIGHT
    /**
     * A tap made before any handler is set is silently dropped.
     */
    private var onShutterTap: (Boolean) -> Unit = NoOpBooleanAction

    private val shutterContainer = ChildViewManager(shutterButtonContainer)
    private val floatingContainerHelper = ChildViewManager(floatingContainer)

    /**
     * Created on first access, normally inside refreshLayout; the value is nullable, and a null
     * manager leaves the floating button where it is.
     */
    private val stateManager: BarcodeCountShutterButtonStateManager? by lazy(ShutterStateFactory(this))

    override fun attachToContainer() {
        shutterContainer.replaceView(shutterButton, ShutterAttachAction(this))
        floatingContainerHelper.replaceView(floatingShutterButton, FloatingShutterAttachAction(this))
    }

    override fun updateLayout() {
        shutterButton?.setVisible(shutterVisible)
        floatingShutterButton?.setVisible(floatingVisible)
        pendingVisible?.let { setVisible(it) }
        // Posting defers the refresh to a later main-loop pass, so the frame container can be
        // measured before its size is read.
        floatingContainer.post { refreshLayout(this) }
    }

    /**
     * The button is square at SHUTTER_BUTTON_WIDTH. When wide it is vertically centred at the end
     * edge; otherwise it is horizontally centred at the bottom, in both cases SMALL_MARGIN from
     * the edge.
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams =
        if (shutterContainer.container.isWideAspectRatio()) {
            RelativeLayout.LayoutParams(SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH)
                .apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = CountViewLayoutHelper.SMALL_MARGIN
            }
        } else {
            RelativeLayout.LayoutParams(SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH)
                .apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = CountViewLayoutHelper.SMALL_MARGIN
            }
        }

    fun createShutterButton(context: Context): ShutterButton =
        ShutterButton.create(context, 80, 140, ShutterButton.Companion.Mode.FIXED).apply {
            id = 100
            layoutParams = createLayoutParams()
            // Both buttons are created hidden; updateLayout applies shutterVisible and
            // floatingVisible afterwards.
            setVisible(false)
            setOnClickListener { handleShutterClick(this@ShutterButtonHolder, it) }
            contentDescription = this@ShutterButtonHolder.shutterContentDescription
        }.also { shutterButton = it }

    fun createFloatingButton(context: Context): ShutterButton =
        ShutterButton.create(context, 56, 112, ShutterButton.Companion.Mode.FLOATING).apply {
            // Top-end gravity is only the starting spot; refreshLayout overwrites x and y from the
            // state manager.
            layoutParams = FrameLayout.LayoutParams(
                SHUTTER_SIZE,
                SHUTTER_SIZE,
                Gravity.END or Gravity.TOP
            )
            setVisible(false)
            setOnClickListener { handleFloatingClick(this@ShutterButtonHolder, it) }
            contentDescription =
                this@ShutterButtonHolder.floatingContentDescription
        }.also { floatingShutterButton = it }

    companion object {
        private val SHUTTER_SIZE = 112.pxFromDp()
        private fun handleShutterClick(holder: ShutterButtonHolder, view: View) {
            holder.awaitingTap = false
            holder.onShutterTap(false)
        }

        private fun handleFloatingClick(holder: ShutterButtonHolder, view: View) {
            holder.awaitingTap = false
            holder.onShutterTap(true)
        }

        /**
         * The floating button is updated only while floatingVisible is set and the button exists.
         * toInt drops any fractional part of the measured size, so 1079.6 becomes 1079. The fixed
         * button's params are refreshed in every case.
         */
        private fun refreshLayout(holder: ShutterButtonHolder) {
            with(holder) {
                if (floatingVisible) {
                    floatingShutterButton?.let { button ->
                        floatingContainerHelper.container.getSize()?.let {
                            stateManager?.updateContainerSize(Size(it.width.toInt(), it.height.toInt()))
                        }
                        stateManager?.let { manager ->
                            button.stateManager = manager
                            button.x = manager.positionX()
                            button.y = manager.positionY()
                        }
                    }
                }
                shutterButton?.layoutParams = createLayoutParams()
            }
        }
    }
}
