package cat.bsmsa.onaparcarminuts.ui.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview that holds graphics (such as barcode frames) given in camera
 * frame coordinates and draws them scaled to the view.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object mLock = new Object();
    private final Set<T> mGraphics = new HashSet<>();
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * One item drawn on the overlay. Subclasses draw in view coordinates, using translateX and
     * translateY to convert from camera frame coordinates.
     */
    public abstract static class Graphic {

        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float translateX(float x) {
            return x * mOverlay.getWidthScaleFactor();
        }

        public float translateY(float y) {
            return y * mOverlay.getHeightScaleFactor();
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the size of the camera frames, so that frame coordinates can be scaled to the view.
     */
    public void setCameraInfo(int previewWidth, int previewHeight) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    private float getWidthScaleFactor() {
        return mPreviewWidth > 0 ? (float) getWidth() / mPreviewWidth : 1f;
    }

    private float getHeightScaleFactor() {
        return mPreviewHeight > 0 ? (float) getHeight() / mPreviewHeight : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (T graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
