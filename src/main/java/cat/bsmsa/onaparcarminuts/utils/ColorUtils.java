/*
 * Parses color strings into Android color ints, falling back to black.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.graphics.Color;
import android.util.Log;

public class ColorUtils {
    private ColorUtils(){}

    /**
     * Adds a leading "#" when missing, so "FF0000" and "#FF0000" both parse to red; null input
     * returns black, and unparseable input is logged and returns black.
     */
    public static int getColor(final String color){
        int result = Color.parseColor("#000000");
        if(color != null){
            try{
                String color_ = color;
                if(!color_.startsWith("#")){
                    color_ = "#" + color_;
                }
               result = Color.parseColor(color_);
            }catch (Exception e){
                Log.e("ColorUtils", "getColor: ", e);
            }
        }
        return result;
    }
}
