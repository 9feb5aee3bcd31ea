package cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Generic tracker which is used for tracking or reading a barcode (and can really be used for
 * any type of item).  This is used to receive newly detected items, add a graphical representation
 * to an overlay, update the graphics as the item changes, and remove the graphics when the item
 * goes away.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {
    private static final String TAG = BarcodeGraphicTracker.class.getSimpleName();


    public interface BarcodeUpdateListener {
        /**
         * Consume the item instance detected from an Activity or Fragment level.
         */
        void onBarcodeDetected(Barcode barcode);
    }

    private GraphicOverlay<BarcodeGraphic> mOverlay;
    /**
     * One tracker owns a single graphic. The same instance is added to and removed from the
     * overlay repeatedly, never recreated.
     */
    private BarcodeGraphic mGraphic;
    private BarcodeUpdateListener mBarcodeUpdateListener;

    /**
     * The listener must be non-null: onNewItem() calls it without a check.
     */
    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, BarcodeUpdateListener listener) {
        mOverlay = overlay;
        mGraphic = graphic;
        mBarcodeUpdateListener = listener;
    }

    /**
     * Start tracking the detected item instance within the item overlay.
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        Log.d(TAG, "onNewItem() called with: id = [" + id + "], item = [" + item + "]");
        // The first detection only records the id and notifies the listener. The graphic is not
        // shown until the first onUpdate().
        mGraphic.setId(id);
        //Tell activity or fragment to take some action after detection
        mBarcodeUpdateListener.onBarcodeDetected(item);
    }

    /**
     * Update the position/characteristics of the item within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        Log.d(TAG, "onUpdate() called with: detectionResults = [" + detectionResults + "], item = [" + item + "]");
        // Added on every update, not just the first, because onMissing() removes it and a later
        // update must show it again.
        mOverlay.add(mGraphic);
        mGraphic.updateItem(item);
    }
    /**
     * Hide the graphic when the corresponding object was not detected.  This can happen for
     * intermediate frames temporarily (e.g., if the object was momentarily blocked from
     * view).
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        Log.d(TAG, "onMissing() called with: detectionResults = [" + detectionResults + "]");
        // The graphic is only removed, not cleared, so a following onUpdate() can re-add it.
        mOverlay.remove(mGraphic);
    }

    /**
     * Called when the item is assumed to be gone for good. Remove the graphic annotation from
     * the overlay.
     */
    @Override
    public void onDone() {
        Log.d(TAG, "onDone() called");
        mOverlay.remove(mGraphic);
    }
}
