/*
 * The vision multi-processor calls create whenever the detector reports a barcode it is not yet
 * tracking, and this factory answers with a tracker tied to a fresh graphic.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode;

import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes one tracker, with its own graphic on the overlay, for each barcode the detector finds.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private final BarcodeGraphicTracker.BarcodeUpdateListener mListener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphicTracker.BarcodeUpdateListener listener) {
        mGraphicOverlay = overlay;
        mListener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // The barcode argument is not read. Every tracker shares the one overlay and listener
        // given to the constructor, so each draws on the same view and reports to the same place.
        return new BarcodeGraphicTracker(mGraphicOverlay, new BarcodeGraphic(mGraphicOverlay), mListener);
    }
}
