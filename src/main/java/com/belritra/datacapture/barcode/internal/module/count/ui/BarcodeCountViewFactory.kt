/*
 * Builds the full object graph behind a BarcodeCountView from a DataCaptureView, a capture mode, a
 * style and an internal mode. A single overlay, LayerManager and CountViewLayoutHelper are created
 * first and shared. Each view holder is bound to one of the manager's layers and to the common
 * layout helper, and the overlay feeds the brush, cluster, UI and indicator parts. The holders go
 * into one UI presenter, which in turn goes into the internal mode presenter. The indicator
 * presenter is wrapped by four function references that the augmentation overlay calls back into.
 * Construction order follows these dependencies, so each object is built only after everything it
 * takes.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountViewStyle
import com.belritra.datacapture.barcode.count.ui.view.toOverlayStyle
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.BarcodeIndicatorPresenterImpl
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.BarcodeIndicatorState
import com.belritra.datacapture.barcode.internal.module.count.ui.cluster.FreehandClusterPresenter
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountBrushProvider
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountUiPresenter
import com.belritra.datacapture.barcode.internal.module.count.ui.mode.BarcodeCountInternalMode
import com.belritra.datacapture.barcode.internal.module.count.ui.mode.BarcodeCountInternalModePresenterImpl
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ClearButtonViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ClearHighlightsButtonHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.CountViewLayoutHelper
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.DataCaptureViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ExitButtonHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ListButtonHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ListButtonViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ListViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ProgressViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ScanButtonViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ScanStatusViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.SharedPreferencesProvider
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ShutterButtonHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.StatusIndicatorViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.ToolbarViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.TopBarViewHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.UndoButtonHolder
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.AugmentationOverlayFactory
import com.belritra.datacapture.core.ui.DataCaptureView

internal object BarcodeCountViewFactory {

    /**
     * Builds a new view on every call and caches nothing in this object, so two calls give two
     * independent overlays, layer sets and presenters.
     */
    @Suppress("LongMethod")
    fun createView(
        context: Context,
        dataCaptureView: DataCaptureView,
        mode: BarcodeCount,
        style: BarcodeCountViewStyle,
        internalMode: BarcodeCountInternalMode
    ): BarcodeCountView {
        // Created first because the brush provider, the cluster presenter, the UI presenter, the
        // indicator state and both style providers all take it. The view style is converted to an
        // overlay style here.
        val overlay = BarcodeCountBasicOverlay.newInstance(
            dataCaptureView,
            mode,
            style.toOverlayStyle()
        )
        val brushProvider = BarcodeCountBrushProvider(overlay)
        // One manager owns all the layer views. The same instance goes to the cluster presenter,
        // the internal mode presenter and the returned view, so they all work on the same layers.
        val layers = LayerManager(context)
        val dataCaptureViewHolder = DataCaptureViewHolder(dataCaptureView)
        val layoutHelper = CountViewLayoutHelper()
        // Unlike the other buttons, the shutter holder gets both the content layer and the
        // progress layer.
        val shutterButtonViewHolder = ShutterButtonHolder(
            layoutHelper,
            layers.contentLayer,
            layers.progressLayer
        )
        val listButtonViewHolder = ListButtonHolder(layoutHelper, layers.contentLayer)
        val exitButtonViewHolder = ExitButtonHolder(layoutHelper, layers.contentLayer)
        val clearButtonViewHolder = ClearButtonViewHolder(layoutHelper, layers.contentLayer)
        val scanButtonViewHolder = ScanButtonViewHolder(layoutHelper, layers.contentLayer)
        val undoButtonViewHolder = UndoButtonHolder(layoutHelper, layers.contentLayer)
        // These three holders live on the float layer, which the manager adds to the view after
        // the content and toolbar layers.
        val clearHighlightsButtonViewHolder =
            ClearHighlightsButtonHolder(layoutHelper, layers.floatLayer)
        val topBarViewHolder = TopBarViewHolder(layoutHelper, layers.floatLayer)
        val listViewViewHolder = ListViewHolder(layoutHelper, layers.floatLayer)
        // Gets the data capture view holder instead of a layer.
        val listButtonViewViewHolder = ListButtonViewHolder(
            context,
            layoutHelper,
            dataCaptureViewHolder
        )
        // Preferences are looked up per context and mode, and here only the scan status holder
        // uses them.
        val prefs = SharedPreferencesProvider.getPreferences(context, mode)
        val scanStatusViewHolder = ScanStatusViewHolder(layers.popoverLayer, prefs)
        val statusIndicatorViewHolder = StatusIndicatorViewHolder(layers.statusLayer)
        val progressViewHolder = ProgressViewHolder(layers.statusLayer)
        val toolbarViewHolder = ToolbarViewHolder(layers.toolbarLayer)
        // Shared by the UI presenter and the indicator presenter.
        val freehandClusterPresenter = FreehandClusterPresenter(
            context,
            mode,
            overlay,
            layers
        )
        // The loading text is resolved from resources once, at creation.
        val uiPresenter = BarcodeCountUiPresenter(
            shutterButtonViewHolder,
            listButtonViewHolder,
            exitButtonViewHolder,
            clearButtonViewHolder,
            scanButtonViewHolder,
            undoButtonViewHolder,
            clearHighlightsButtonViewHolder,
            topBarViewHolder,
            listViewViewHolder,
            listButtonViewViewHolder,
            scanStatusViewHolder,
            statusIndicatorViewHolder,
            progressViewHolder,
            toolbarViewHolder,
            layoutHelper,
            overlay,
            freehandClusterPresenter,
            context.getString(R.string.sc_loading)
        )
        val internalModePresenter = BarcodeCountInternalModePresenterImpl(
            uiPresenter, layers, mode, layoutHelper
        )
        val popOverPresenter = BarcodeIndicatorState(overlay)
        // The style is read once here and passed as a value, while the two provider objects below
        // receive the overlay itself.
        val indicatorOverlayStyle: NativeBarcodeCountBasicOverlayStyle = overlay.style
        val barcodeIndicatorOverlayStyleProvider = OverlayStyleProvider(overlay)
        val barcodeIndicatorColorSchemeProvider = OverlayColorSchemeProvider(overlay)
        val barcodeIndicatorPresenterImpl = BarcodeIndicatorPresenterImpl(
            mode,
            popOverPresenter,
            indicatorOverlayStyle,
            brushProvider,
            barcodeIndicatorOverlayStyleProvider,
            barcodeIndicatorColorSchemeProvider,
            freehandClusterPresenter
        )
        // The four references all wrap the same indicator presenter, so annotation taps, requests,
        // selections and clears reach one object. The tapListener argument is passed as null.
        return BarcodeCountView(
            context,
            mode,
            layers,
            dataCaptureViewHolder,
            overlay,
            layoutHelper,
            uiPresenter,
            brushProvider,
            barcodeIndicatorPresenterImpl,
            internalModePresenter,
            internalMode,
            AugmentationOverlayFactory.createOverlay(
                context,
                AnnotationTapReference(barcodeIndicatorPresenterImpl),
                RequestAnnotationReference(barcodeIndicatorPresenterImpl),
                AnnotationSelectionReference(barcodeIndicatorPresenterImpl),
                tapListener = null,
                AnnotationClearReference(barcodeIndicatorPresenterImpl)
            )
        )
    }
}
