package cat.bsmsa.onaparcarminuts.ui.utils.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * The camera picture of a scan screen: a surface under its other children (the graphic overlay)
 * that the camera source draws on while started.
 */
public class CameraSourcePreview extends FrameLayout {

    private final SurfaceView mSurfaceView;
    private CameraSource mCameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts the camera on this preview and gives the overlay the size of its frames.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        mCameraSource = cameraSource;
        cameraSource.start(mSurfaceView.getHolder());
        Size size = cameraSource.getPreviewSize();
        overlay.setCameraInfo(size.getWidth(), size.getHeight());
    }

    /**
     * Torch mode (android.hardware.Camera.Parameters names) of the started camera.
     */
    public void setFlashMode(String mode) {
        if (mCameraSource != null) {
            mCameraSource.setFlashMode(mode);
        }
    }

    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    /**
     * Frees the camera and its detector; the preview can't be started again with that source.
     */
    public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }
}
