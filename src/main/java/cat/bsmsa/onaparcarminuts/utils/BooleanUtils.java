/*
 * Truth tests that accept null, for strings, booleans and integers, where only a positive number
 * counts as true.
 */
package cat.bsmsa.onaparcarminuts.utils;

public class BooleanUtils {

    /**
     * Tries a number first, then a boolean: "2" is true, "0" and "-1" are false, "TRUE" is true
     * because parseBoolean ignores case, and "yes" or null fall through to false.
     */
    public static boolean isTrue(String value){
        boolean result;
        try{
            result = isTrue(Integer.parseInt(value));
        }catch (Exception ex){
            try{
                result = isTrue(Boolean.parseBoolean(value));
            }catch (Exception ignored){
                result = false;
            }
        }
        return result;
    }
    
    public static boolean isTrue(Boolean value){
        return Boolean.TRUE.equals(value);
    }

    public static boolean isTrue(Integer value){
        return value != null && value > 0;
    }

    public static boolean isFalse(Integer value){
        return !isTrue(value);
    }

    public static boolean isFalse(Boolean value){
        return !isTrue(value);
    }
}
