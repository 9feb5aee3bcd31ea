package me.dm7.barcodescanner.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import stubcamera.ImageCamera;

/**
 * Stand-in for the base view of the dm7 barcode scanner (me.dm7.barcodescanner:core). The real
 * view draws the preview of the device camera, which Robolectric doesn't have: here the frames
 * come from the camera stand-in (stubcamera.ImageCamera, the image file named by the system
 * property camera.image) and reach onPreviewFrame as NV21 data, with no Camera object (null).
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {

    private ImageCamera camera;
    private volatile int frameWidth;
    private volatile int frameHeight;

    public BarcodeScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    /** Opens the camera when the camera permission is granted (the real view shows nothing otherwise). */
    public void startCamera() {
        if (camera != null || getContext().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        camera = ImageCamera.open(ImageCamera.FPS, frame -> {
            frameWidth = frame.width;
            frameHeight = frame.height;
            onPreviewFrame(frame.nv21, null);
        });
    }

    public void stopCamera() {
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }

    /** The code that the reader finds in the frame being handed to onPreviewFrame, or null. */
    protected Result decode(MultiFormatReader reader, byte[] data) {
        int width = frameWidth;
        int height = frameHeight;
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
