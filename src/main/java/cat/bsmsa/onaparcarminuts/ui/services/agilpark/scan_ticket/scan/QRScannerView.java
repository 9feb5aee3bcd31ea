/*
 * Works like BarcodeScannerView but on the ZXing scanner view: each preview frame goes to the
 * parent for decoding and is then stored with its camera for the getters.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScannerView extends ZXingScannerView {

    private final static String TAG = QRScannerView.class.getSimpleName();

    private byte[] mImageData;

    private Camera mCamera;


    public QRScannerView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // The assignments come after the parent call, so a frame whose decoding throws is only
            // logged, and the getters still return the last stored frame or null.
            super.onPreviewFrame(data, camera);
            mImageData = data;
            mCamera = camera;
        } catch (Exception e){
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
