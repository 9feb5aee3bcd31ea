package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

/** Stand-in for Mobile Vision's Barcode: one code found in a frame. */
public class Barcode {

    /** The format the app asks for; a detector asked for none reads every ZXing format (format 0). */
    public static final int QR_CODE = 256;

    /** QR_CODE, or 0 for another format. */
    public int format;
    public String rawValue;
    /** The corners the decoder found, in frame pixels. */
    public Point[] cornerPoints;

    public Barcode(int format, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.cornerPoints = cornerPoints;
    }

    /** The smallest box around the corner points. */
    public Rect getBoundingBox() {
        Rect box = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (Point point : cornerPoints) {
            box.left = Math.min(box.left, point.x);
            box.top = Math.min(box.top, point.y);
            box.right = Math.max(box.right, point.x);
            box.bottom = Math.max(box.bottom, point.y);
        }
        return cornerPoints.length == 0 ? new Rect() : box;
    }

    @Override
    public String toString() {
        return "Barcode{format=" + format + ", rawValue=" + rawValue + "}";
    }
}
