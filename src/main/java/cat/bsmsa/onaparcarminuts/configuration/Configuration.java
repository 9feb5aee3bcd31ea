/*
 * Looks up named settings in the stored app config's system configuration list and gives
 * subclasses readers for a setting's value, unit or boolean form. Each value lookup checks a
 * key-to-value map first and otherwise loads the config through a fresh DAO and scans its entries
 * for a case-insensitive id match. The class also keeps the context, and its preferences store is
 * named by a fixed string.
 */
package cat.bsmsa.onaparcarminuts.configuration;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.AppConfig;
import cat.bsmsa.onaparcarminuts.api.model.MaasConfiguration;
import cat.bsmsa.onaparcarminuts.dao.AppConfigDao;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration extends Preferences{

    private static final String PREFERENCES_CONFIGURATION = "cat.bsmsa.onaparcarminuts.configuration.Configuration";


    private Map<String, String> cache;

    public Configuration(Context context) throws PreferencesException {
        super(context, PREFERENCES_CONFIGURATION);
        this.cache = new HashMap();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected String getValue(String key){
        // A hit here returns at once, skipping the DAO read and the list scan.
        String ret = getFromCahe(key);
        if (ret != null) return ret;

        AppConfig appConfig = getAppConfig();
        if (appConfig != null) {

            List<MaasConfiguration> list = appConfig.getSystemConfigs();

            if (list != null){
                for(MaasConfiguration configuration : list){

                    // The first matching entry wins, so a later duplicate id is never read; an
                    // entry with a null id throws NullPointerException here.
                    if (configuration.getConfigurationId().equalsIgnoreCase(key)) {

                        return configuration.getValue();
                    }
                }
            }
        }

        // Null means there is no stored config, no system config list, or no entry with this id.
        return null;
    }

    protected boolean getBoolean(String key, boolean defaultValue){

        // Only a missing key yields defaultValue; any found string, even an empty one, is decided
        // by BooleanUtils.isTrue.
        String value = this.getValue(key);

        if (value != null){
            return BooleanUtils.isTrue(value);
        }

        return defaultValue;
    }

    private String getFromCahe(String key){
        // Rebuilding a null map keeps the lookup from throwing.
        if (this.cache == null) this.cache = new HashMap<>();

        return this.cache.get(key);
    }

    /**
     * Same search as getValue, but it returns the entry's unit and never consults the cache.
     */
    protected String getUnit(String key){
        AppConfig appConfig = getAppConfig();
        if (appConfig != null) {

            List<MaasConfiguration> list = appConfig.getSystemConfigs();

            if (list != null){
                for(MaasConfiguration configuration : list){

                    if (configuration.getConfigurationId().equalsIgnoreCase(key)) {

                        return configuration.getUnit();
                    }
                }
            }
        }

        return null;
    }

    protected AppConfig getAppConfig(){
        // A new DAO on every call means each lookup reads whatever config the DAO holds at that
        // moment.
        AppConfigDao dao = new AppConfigDao();
        return dao.get();
    }

    final Context context;

    public static class ConfigurationException extends Exception {
        public ConfigurationException(String message) {
            super(message);
        }
    }
}
