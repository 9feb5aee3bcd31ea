/*
 * Underlines a TextView's text by OR-ing the underline bit into its paint flags, keeping the flags
 * already set.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    private TextViewUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static void underline(TextView textView) {
        textView.setPaintFlags(
                (textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG)
        );
    }
}
