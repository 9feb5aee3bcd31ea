/*
 * Reads the Endolla settings from the inherited Configuration store through getValue and turns
 * each raw string into a typed value. When a key is absent, each getter falls back to a constant
 * in Default. Keys holds the lookup names, and each getter reads the store again on every call.
 */
package cat.bsmsa.onaparcarminuts.configuration.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class EndollaConfiguration extends Configuration {

    public EndollaConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public Float getMaxDistanceStartCharge() {
        String maxDistanceStartCharge = getValue(Keys.MAX_DISTANCE_START_CHARGE);
        // Only a missing value falls back to 200.0f; a present value is returned as whatever
        // NumberUtils.convertFloat makes of it.
        return maxDistanceStartCharge != null ? NumberUtils.convertFloat(maxDistanceStartCharge) : 200.0f;
    }

    public String getFilterParamsConf() {
        return getValue(Keys.FILTER_PARAMS);
    }

    public int getPlugFilterCar() {
        String plugs = getValue(Keys.FILTER_PLUGS_CAR);
        // Falls back to Default.GRUPING_CAR (0) both when the key is missing and when convertToInt
        // yields null; the string is converted twice, once to test it and once to return it.
        return plugs != null && NumberUtils.convertToInt(plugs) != null ? NumberUtils.convertToInt(plugs) : Default.GRUPING_CAR;
    }

    public int getPlugFilterBike() {
        String plugs = getValue(Keys.FILTER_PLUGS_BIKE);
        return plugs != null && NumberUtils.convertToInt(plugs) != null ? NumberUtils.convertToInt(plugs) : Default.GRUPING_BIKE;
    }

    public String getActivationUrl() {
        String activationUrl = getValue(Keys.ACTIVATION_URL);
        // Default.ACTIVATION_URL is null, so a missing key still makes this return null.
        return activationUrl != null ? activationUrl : Default.ACTIVATION_URL;
    }

    public static class Keys {
        public static final String FILTER_PARAMS = "map.layer.endolla.filter";
        public static final String MAX_DISTANCE_START_CHARGE = "park.electro.start.distance";
        public static final String ACTIVATION_URL = "endolla.service.activate.url";
        public static final String FILTER_PLUGS_CAR = "ccr.vehicle_type.car";
        public static final String FILTER_PLUGS_BIKE = "ccr.vehicle_type.bike";
    }

    public static final class Default {
        public static final int GRUPING_CAR = 0;
        public static final int GRUPING_BIKE = 1;
        public static final String ACTIVATION_URL = null;
    }
}
