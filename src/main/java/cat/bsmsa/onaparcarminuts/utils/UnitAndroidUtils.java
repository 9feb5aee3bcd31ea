/*
 * Turns dp values into whole pixels for layout code by scaling with the display metrics of the
 * given context and rounding to the nearest pixel.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels with the screen density of the context.
 */
public class UnitAndroidUtils {

    private UnitAndroidUtils() {
        throw new IllegalStateException("UnitAndroidUtils. This is a Utility class.");
    }

    public static int passDPtoPixels(int dp, Context context) {
        return passDPtoPixels((float) dp, context);
    }

    public static int passDPtoPixels(float dp, Context context) {
        // For example 10 dp at density 2.625 gives 26.25, which rounds to 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
