/*
 * String helpers that treat null and empty alike, plus text conversions for display and logging.
 * The comparisons never match a null or empty string, and the price formatting relies on
 * NumberUtils.round.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.location.Location;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;

import java.math.BigDecimal;
import java.util.Map;

public class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
        throw new IllegalStateException("StringUtils. Utility class");
    }

    /**
     * Uses equals below, so a null or empty string never matches anything, not even another empty
     * string.
     */
    public static boolean equalsIn(String string, String... others) {
        for (String other : others) {
            if (equals(string, other)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Editable editable) {
        return editable == null || isEmpty(editable.toString());
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Both null, or both empty, give false rather than true.
     */
    public static boolean equals(String a, String b) {
        return !isEmpty(a) && !isEmpty(b) && a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return !isEmpty(a) && !isEmpty(b) && a.equalsIgnoreCase(b);
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Any failure, such as a null buffer, is logged and yields null instead of propagating.
     */
    public static String toString(byte[] buffer) {
        try {
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            Log.e("StringUtils", "error: " + e.getMessage(), e);
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static String stripHtml(String string) {
        // From Android N the two-argument form with legacy mode is used; older devices only have
        // the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(string).toString();
        }
    }

    public static String toString(Map<String, String> map) {
        return (map != null ? map.toString() : StringUtils.EMPTY);
    }

    public static String parsePrice(BigDecimal price) {
        // Two decimals, any dot swapped for a comma, then the euro sign: 3.456 becomes 3.46 and
        // then 3,46 €.
        return (price != null ? NumberUtils.round(price, 2).replace(".", ",") + " €" : StringUtils.EMPTY);
    }

    public static String parseNumber(BigDecimal price) {
        return (price != null ? NumberUtils.round(price, 2) : StringUtils.EMPTY);
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    public static String toString(Integer value) {
        return (value != null ? String.valueOf(value) : StringUtils.EMPTY);
    }

    public static String toString(float value) {
        return String.valueOf(value);
    }

    public static String toString(Location value) {
        // Null gives the text null here, unlike the Integer and Map variants, which give an empty
        // string.
        return (value != null ? "Longitude: '" + value.getLongitude() + "' Latitude: '" + value.getLatitude() + "'" : "null");
    }

    public static String toString(Boolean value) {
        return value != null ? value.toString() : "null";
    }
}
