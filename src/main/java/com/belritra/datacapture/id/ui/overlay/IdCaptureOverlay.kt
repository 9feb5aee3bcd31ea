/*
 * Puts the ID capture overlay on a DataCaptureView by wrapping a native overlay, with the styling
 * properties and _impl() delegated to an IdCaptureOverlayProxyAdapter built over that same native
 * object. When it is constructed, the overlay registers a UI listener with the native side, and
 * each mdoc state update is posted to the main thread and applied to an MdocScanningView. That
 * view is built only when _setDataCaptureView hands over the host view. Its cancel and Bluetooth
 * events go back to the native overlay. Callers get instances from newInstance, which first checks
 * that the mode and the view share a data capture context.
 */
package com.belritra.datacapture.id.ui.overlay

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.internal.sdk.extensions.of
import com.belritra.datacapture.core.internal.sdk.ui.overlay.ViewBasedDataCaptureOverlay
import com.belritra.datacapture.core.internal.sdk.ui.overlay.checkAttachedToSameDataCaptureContext
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.internal.module.ui.MdocScanningView
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlayUiListener
import com.belritra.datacapture.id.internal.module.ui.NativeMdocUiState
import com.belritra.datacapture.id.ui.IdLayoutLineStyle
import com.belritra.datacapture.id.ui.IdLayoutStyle
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * A data capture overlay for the [IdCapture] mode.
 *
 * Add it to a [DataCaptureView] to show the overlay on top of the camera preview.
 */
@SuppressLint("ViewConstructor")
@Mockable
class IdCaptureOverlay(
    impl: NativeIdCaptureOverlay
) : ViewBasedDataCaptureOverlay(AppAndroidEnvironment.applicationContext),
    DataCaptureOverlay,
    IdCaptureOverlayProxy by IdCaptureOverlayProxyAdapter(impl) {

    /**
     * Assigned only in setUpViews, so it exists only after a DataCaptureView has been set and is
     * still reachable.
     */
    private lateinit var mdocScanningView: MdocScanningView

    /**
     * Held weakly so the overlay does not keep the host view alive; it starts empty until
     * _setDataCaptureView fills it.
     */
    private var dataCaptureView = WeakReference<DataCaptureView?>(null)

    /**
     * Bound to the main looper so that posted work touches views on the UI thread.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    // Native UI state updates are forwarded to the mdoc view on the main thread.
    private val uiListener = object : NativeIdCaptureOverlayUiListener {
        override fun updateMdocUiState(state: NativeMdocUiState) {
            // Posting defers setState to the main thread, where Android views must be changed,
            // whatever thread the native side calls from.
            mainThreadHandler.post {
                mdocScanningView.setState(state)
            }
        }
    }

    init {
        // Registered once per instance, tying the native overlay's mdoc updates to this object's
        // listener.
        impl.setUiListener(uiListener)
    }

    /**
     * Builds the native overlay from the mode's native object; outside the class it is reached
     * only through newInstance.
     */
    private constructor(capture: IdCapture) : this(
        NativeIdCaptureOverlay.create(capture._impl())
    )

    companion object {

        /**
         * The default localized brush.
         */
        @Deprecated(
            message = "Replaced by IdCaptureOverlay.defaultLocalizedBrush()",
            replaceWith = ReplaceWith("IdCaptureOverlay.defaultLocalizedBrush()")
        )
        // The native default is read once, when the companion object is initialized, while the
        // replacement function calls it again on each use.
        @JvmField
        val DEFAULT_LOCALIZED_BRUSH: Brush = defaultLocalizedBrush()

        /**
         * The default rejected brush.
         */
        @Deprecated(
            message = "Replaced by IdCaptureOverlay.defaultRejectedBrush()",
            replaceWith = ReplaceWith("IdCaptureOverlay.defaultRejectedBrush()")
        )
        @JvmField
        val DEFAULT_REJECTED_BRUSH: Brush = defaultRejectedBrush()

        /**
         * The default captured brush.
         */
        @Deprecated(
            message = "Replaced by IdCaptureOverlay.defaultCapturedBrush()",
            replaceWith = ReplaceWith("IdCaptureOverlay.defaultCapturedBrush()")
        )
        @JvmField
        val DEFAULT_CAPTURED_BRUSH: Brush = defaultCapturedBrush()

        /**
         * Creates a new overlay for the given mode. If view is not `null`, the overlay is
         * added to it.
         *
         * @param mode the [IdCapture] instance to create the overlay for
         * @param view an optional view to add the overlay to
         */
        @JvmStatic
        fun newInstance(mode: IdCapture, view: DataCaptureView?): IdCaptureOverlay {
            // The check runs before any native overlay is created, so a context mismatch leaves
            // nothing half built.
            checkAttachedToSameDataCaptureContext(mode, view) {
                "This overlay's mode and view are attached to different data capture contexts!"
            }
            val overlay = IdCaptureOverlay(mode)
            // When view is null, the overlay is returned unattached and the caller can add it to a
            // view later.
            view?.addOverlay(overlay)
            return overlay
        }

        @JvmStatic
        fun defaultLocalizedBrush(): Brush =
            Brush.of(NativeIdCaptureOverlay.defaultLocalizedBrush())

        @JvmStatic
        fun defaultRejectedBrush(): Brush =
            Brush.of(NativeIdCaptureOverlay.defaultRejectedBrush())

        @JvmStatic
        fun defaultCapturedBrush(): Brush =
            Brush.of(NativeIdCaptureOverlay.defaultCapturedBrush())

        @JvmStatic
        fun defaultIdLayoutStyle(): IdLayoutStyle =
            NativeIdCaptureOverlay.defaultIdLayoutStyle()

        @JvmStatic
        fun defaultIdLayoutLineStyle(): IdLayoutLineStyle =
            NativeIdCaptureOverlay.defaultIdLayoutLineStyle()
    }

    /**
     * Each call builds another MdocScanningView and adds it to the view, and the field then refers
     * to the newest one.
     */
    override fun _setDataCaptureView(view: DataCaptureView) {
        dataCaptureView = WeakReference(view)
        setUpViews()
    }

    private fun setUpViews() {
        // If the host view has already been collected, no mdoc view is built.
        val view = dataCaptureView.get() ?: return

        // Uses the host view's context and fills the whole host so the mdoc UI can cover the
        // preview.
        mdocScanningView = MdocScanningView(view.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // User actions in the mdoc view go back to the native overlay through the delegated
            // _impl().
            setListener(object : MdocScanningView.Listener {
                override fun onCancelClick() {
                    _impl().onCancelButtonPressed()
                }

                override fun onBluetoothEnabled() {
                    _impl().onBluetoothEnabled()
                }
            })
            // Starts hidden, taking no layout space.
            visibility = View.GONE
        }

        view.addView(mdocScanningView)
    }
}
