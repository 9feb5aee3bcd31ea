/*
 * Null-tolerant conversions between boxed numbers, strings and BigDecimal, plus fixed-decimal
 * formatting. Boxed conversions pass null through, and the string parsers also return null for
 * unparseable text, though convert(String) throws. StringUtils builds its price and number text on
 * round.
 */
package cat.bsmsa.onaparcarminuts.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    private NumberUtils() {
        throw new IllegalStateException("NumberUtils. Utility class");
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than the exact
     * binary expansion of the double.
     */
    public static BigDecimal convert(Double value) {
        return (value != null ? BigDecimal.valueOf(value) : null);
    }

    public static BigDecimal convert(Integer value) {
        return (value != null ? BigDecimal.valueOf(value) : null);
    }

    public static BigDecimal convert(Long value){
        return (value != null ? BigDecimal.valueOf(value) : null);
    }

    /**
     * Only null maps to null here; text that is not a number throws NumberFormatException, unlike
     * parseBigDecimal.
     */
    public static BigDecimal convert(String value) {
        return (value != null ? new BigDecimal(value) : null);
    }


    /**
     * intValue drops any fraction, so 2.9 gives 2.
     */
    public static Integer convertInt(BigDecimal value){
        return (value != null ? (Integer) value.intValue() : null);
    }

    public static Double convertDouble(BigDecimal value) {
        return (value != null ? value.doubleValue() : null);
    }

    public static Long parseLong(BigDecimal value){
        return (value != null ? value.longValue() : null);
    }

    public static Integer convertToInt(String value) {
        if(value!=null) {
            try {
                return Integer.parseInt(value);
            } catch(Exception ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * parseFloat throws on null too, and the catch turns that into null, so null and bad text both
     * give null.
     */
    public static Float convertFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch(Exception ex) {
            return null;
        }
    }

    public static Double convertToDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch(Exception ex) {
            return null;
        }
    }

    public static String round(BigDecimal value, Integer decimals) {
        return round(value, decimals, null);
    }

    public static String round(BigDecimal value, Integer decimals, String defaultPlace) {
        if (value == null) {
            return defaultPlace;
        }
        DecimalFormat decimalFormat = new DecimalFormat();
        // Rescaling with HALF_UP first turns 2.345 at two decimals into 2.35; formatting the raw
        // value would use DecimalFormat's default half-even rounding and print 2.34.
        if (decimals != null) {
            BigDecimal big = value.setScale(decimals, RoundingMode.HALF_UP);
            if (big != null) {
                value = big;
            }
        }
        // Equal minimum and maximum fix the digit count, so 3.5 at two decimals prints 3.50; with
        // decimals null the format keeps its defaults.
        if (decimals != null) {
            decimalFormat.setMaximumFractionDigits(decimals);
        }
        if (decimals != null) {
            decimalFormat.setMinimumFractionDigits(decimals);
        }
        // Without grouping 1234.5 prints as 1234.50 with no thousands separator; the decimal
        // separator still comes from the default locale.
        decimalFormat.setGroupingUsed(false);
        return decimalFormat.format(value);
    }

    public static String toString(Integer integer) {
        return (integer != null ? integer.toString() : StringUtils.EMPTY);
    }

    public static String toString(BigDecimal bigDecimal) {
        return (bigDecimal != null ? bigDecimal.toString() : StringUtils.EMPTY);
    }

    /**
     * False whenever a is null, even when b is null too.
     */
    public static boolean equals(Integer a, Integer b) {
        return a != null && a.equals(b);
    }

    public static boolean isEmpty(Integer value) {
        return value == null;
    }

    public static Integer toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static Long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static BigDecimal parseBigDecimal(String value) {
        try {
            return new BigDecimal(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any text BigDecimal accepts counts, such as -1.5 or 1E3; null and empty text do not.
     */
    public static boolean isNumber(String value) {
        return parseBigDecimal(value) != null;
    }

}
