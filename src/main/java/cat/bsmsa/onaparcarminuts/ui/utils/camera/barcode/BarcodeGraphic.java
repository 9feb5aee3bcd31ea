package cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Graphic instance for rendering barcode position and size within an associated graphic
 * overlay view.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private int mId;
    private Paint mRectPaint;
    /**
     * volatile because updateItem() can run on a different thread from draw(). postInvalidate()
     * rather than invalidate() allows calls from off the UI thread.
     */
    private volatile Barcode mBarcode;


    BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);

        mRectPaint = new Paint();
        mRectPaint.setColor(Color.parseColor("#24204d"));
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public Barcode getBarcode() {
        return mBarcode;
    }

    /**
     * Updates the barcode instance from the detection of the most recent frame.  Invalidates the
     * overlay to trigger a redraw.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    /**
     * Draws the barcode bounding box on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Read the field once so an update arriving mid-draw cannot swap the barcode between the
        // null check and its use.
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }

        // Draws the bounding box around the barcode.
        RectF rect = new RectF(barcode.getBoundingBox());
        // Each edge of the frame bounding box goes through translateX/translateY separately before
        // drawing.
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, mRectPaint);
    }
}
