/*
 * Provides the minimum precision setting from the Configuration store. It falls back to
 * Default.PRECISION (500) whenever NumberUtils.convertToInt yields null.
 */
package cat.bsmsa.onaparcarminuts.configuration.ticket;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class TicketConfiguration extends Configuration {

    public TicketConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public int getMinPrecision() {
        // There is no separate null check here: any null result from the conversion, whatever its
        // cause, selects the default.
        Integer precision = NumberUtils.convertToInt(getValue(Keys.PRECISION_ANDROID));
        return precision != null ? precision : Default.PRECISION;
    }

    public static class Keys {
        public static final String PRECISION_ANDROID = "android.nearconfig.precision.min";
    }

    public static class Default {
        public static final int PRECISION = 500;
    }
}
