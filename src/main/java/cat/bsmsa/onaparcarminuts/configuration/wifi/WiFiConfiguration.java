/*
 * Supplies the name, password and security type of a Wi-Fi network from the Configuration store.
 * Each comes with a built-in default, used when the value is null or the lookup throws.
 * hasWifiConfiguration combines the first two getters.
 */
package cat.bsmsa.onaparcarminuts.configuration.wifi;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class WiFiConfiguration extends Configuration {

    public WiFiConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public String getWifiName() {
        // Initialised to the default so that, if getValue throws, the assignment below never
        // happens and the default is returned.
        String value = "ClientsAparcaments"; // default
        try {
            value = getValue(Keys.WIFI_NAME);
        }
        catch (Exception e) {}

        return value != null ? value : "ClientsAparcaments"; // default
    }

    public String getWifiPassword() {
        String value = "WIFI_PASSWORD_PLACEHOLDER"; // default
        try {
            value = getValue(Keys.WIFI_PASSWORD);
        }
        catch (Exception e) {}

        return value != null ? value : "WIFI_PASSWORD_PLACEHOLDER"; // default
    }

    public boolean hasWifiConfiguration() {
        String name = getWifiName();
        String pass = getWifiPassword();

        // Both getters replace null with a non-empty default, so this is false only when a stored
        // value is one that StringUtils.isEmpty rejects.
        return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(pass);
    }

    public String getWifiSecurity() {
        String value = "WPA"; // default
        try {
            value = getValue(Keys.WIFI_SECURITY);
        }
        catch (Exception e) {}

        return value != null ? value : "WPA"; // default
    }

    public static class Keys {
        public static final String WIFI_NAME      = "aparcaments.wifi.name";
        public static final String WIFI_PASSWORD  = "aparcaments.wifi.password";
        public static final String WIFI_SECURITY  = "aparcaments.wifi.security";
    }

}
