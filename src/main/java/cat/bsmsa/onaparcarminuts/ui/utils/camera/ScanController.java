package cat.bsmsa.onaparcarminuts.ui.utils.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode.BarcodeGraphic;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode.BarcodeGraphicTracker;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode.BarcodeTrackerFactory;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * Runs the camera of a scan screen for its fragment: asks for the camera permission, reads QR
 * codes into the overlay and hands each new code to the listener, on the camera's thread. The
 * camera keeps running: the listener decides when to act on the next code.
 */
public class ScanController implements BarcodeGraphicTracker.BarcodeUpdateListener {

    private static final String TAG = ScanController.class.getSimpleName();
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private final Fragment mOwner;
    private final CameraSourcePreview mPreview;
    private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private final Listener mListener;
    private CameraSource mCameraSource;

    public interface Listener {
        void onCodeScanned(String result, String supportType);
    }

    /**
     * The QR target is drawn by the layout over the picture; it takes no part in the scan.
     */
    public ScanController(Fragment owner, CameraSourcePreview preview, GraphicOverlay<BarcodeGraphic> overlay, ImageView qrTarget, Listener listener) {
        mOwner = owner;
        mPreview = preview;
        mGraphicOverlay = overlay;
        mListener = listener;
    }

    public void onViewCreated() {
        if (ContextCompat.checkSelfPermission(mOwner.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            mOwner.requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    public void onRequestPermissionsResult(int requestCode) {
        if (requestCode == RC_HANDLE_CAMERA_PERM && mCameraSource == null
                && ContextCompat.checkSelfPermission(mOwner.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            startCameraSource();
        }
    }

    public void onResume() {
        startCameraSource();
    }

    public void onPause() {
        mPreview.stop();
    }

    public void onDestroy() {
        mPreview.release();
        mCameraSource = null;
    }

    private void createCameraSource() {
        Context context = mOwner.requireContext();
        BarcodeDetector detector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
        detector.setProcessor(new MultiProcessor.Builder<>(new BarcodeTrackerFactory(mGraphicOverlay, this)).build());
        mCameraSource = new CameraSource.Builder(context, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .build();
    }

    /**
     * Starts the camera once the source exists; until then, or while it runs, it does nothing.
     */
    public void startCameraSource() {
        if (mCameraSource == null) {
            return;
        }
        try {
            mPreview.start(mCameraSource, mGraphicOverlay);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Unable to start camera source.", e);
            mPreview.release();
            mCameraSource = null;
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        mListener.onCodeScanned(barcode.rawValue, String.valueOf(barcode.format));
    }
}
