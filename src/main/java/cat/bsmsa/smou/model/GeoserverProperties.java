/*
 * Reads values from a map Feature's property set and converts them to String, Boolean or Integer.
 * getPropertyBool and getPropertyInt both go through getProperty and catch every exception, so bad
 * or missing data gives false or null instead of an error.
 */
package cat.bsmsa.smou.model;

import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;

import com.google.maps.android.data.Feature;

import java.io.Serializable;

/**
 * Geoserver data object
 *
 */
public class GeoserverProperties implements Serializable {

    /**
     * Returns true only when the property exists and BooleanUtils.isTrue accepts it. A missing
     * key, a feature without properties, or any exception (including a null feature) yields false.
     */
    public boolean getPropertyBool(Feature feature, String key) {
        boolean isOk = false;
        try {
            String value = getProperty(feature, key);
            if (value != null && BooleanUtils.isTrue(value)) {
                isOk = true;
            }
        } catch (Exception e) {
            // Because any Exception => remains the isOk value false
        }
        return isOk;
    }

    public Integer getPropertyInt(Feature feature, String key) {
        Integer value = null;
        try {
            String valueStr = getProperty(feature, key);
            if (valueStr != null) {
                value = NumberUtils.convertToInt(valueStr);
            }
        } catch (Exception e) {
            // Because any Exception => remains the value null
        }
        return value;
    }

    public String getProperty(Feature feature, String key) {
        String value = null;
        // Without this check, a feature with no properties would still be asked for the key. Here
        // it gives null instead.
        if (feature.hasProperties()) {
            value = feature.getProperty(key);
        }
        return value;
    }

}
