/*
 * Reads the user.max_vehicles setting as an int, defaulting to 10 when the value is empty or
 * absent.
 */
package cat.bsmsa.onaparcarminuts.configuration.vehicle;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class VehicleConfiguration extends Configuration {

    public VehicleConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public int getMaxCars() {
        String value = getValue(Keys.MAX_VEHICLES);
        // A non-empty value goes straight to Integer.parseInt, so it must be a plain decimal
        // integer such as "5"; otherwise NumberFormatException reaches the caller.
        return !StringUtils.isEmpty(value) ? Integer.parseInt(value) : Default.MAX_CARS;
    }

    public static class Keys {
        public static final String MAX_VEHICLES = "user.max_vehicles";
    }

    public static class Default {
        public static final int MAX_CARS = 10;
    }
}
