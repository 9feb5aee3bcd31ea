/*
 * Extends the ZXing scanner view so that, after the parent has handled each camera preview frame,
 * the frame bytes and the camera that produced them are kept and can be read back through the two
 * getters.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.rent.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRBikeScannerView extends ZXingScannerView {
    private static final String TAG = QRBikeScannerView.class.getSimpleName();
    private byte[] mImageData;
    private Camera mCamera;

    public QRBikeScannerView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // If the parent's frame handling throws, the error is logged and both fields keep the
        // previous frame, so getImageData returns an older frame, or null until one frame
        // succeeds.
        try {
            super.onPreviewFrame(data, camera);
            mImageData = data;
            mCamera = camera;
        }catch (Exception e){
            Log.e(TAG, "onPreviewFrame: " + e.getMessage(), e);
        }
    }

    public byte[] getImageData() {
        return mImageData;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
