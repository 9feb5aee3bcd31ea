/*
 * Reports whether the tow service is enabled, read from the Configuration store under
 * Keys.TOW_ENABLED.
 */
package cat.bsmsa.onaparcarminuts.configuration.services.tow;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class TowConfiguration extends Configuration {

    public TowConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public boolean isServiceEnabled() {
        String value = getValue(Keys.TOW_ENABLED);
        // A missing value means disabled; any present value is decided by BooleanUtils.isTrue.
        return value != null ? BooleanUtils.isTrue(value) : Default.TOW_ENABLED;
    }

    public static class Keys {
        public static final String TOW_ENABLED = "tow.active";
    }

    public static final class Default {
        public static final boolean TOW_ENABLED = false;
    }
}
