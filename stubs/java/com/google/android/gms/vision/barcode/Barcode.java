package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

/** Stand-in for Mobile Vision's Barcode: one code found in a frame. */
public class Barcode {

    public static final int ALL_FORMATS = 0;
    public static final int CODE_128 = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 4;
    public static final int CODABAR = 8;
    public static final int DATA_MATRIX = 16;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int ITF = 128;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;
    public static final int PDF417 = 2048;
    public static final int AZTEC = 4096;

    public static final int TEXT = 7;
    public static final int URL = 8;

    /** One of the format constants above. */
    public int format;
    /** TEXT or URL. */
    public int valueFormat;
    public String rawValue;
    public String displayValue;
    /** The corners the decoder found, in frame pixels. */
    public Point[] cornerPoints;

    public Barcode(int format, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        this.valueFormat = rawValue.matches("(?i)https?://.*") ? URL : TEXT;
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
