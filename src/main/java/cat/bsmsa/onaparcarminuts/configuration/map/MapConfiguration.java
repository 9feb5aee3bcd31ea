/*
 * Reads map layer settings from the app config: the geoserver POI and category URLs, the SIU layer
 * URL with its zoom range, and how many warning categories to show, picked by the device API
 * level. It also saves a visibility flag per category in its own preferences. Instances come only
 * from getInstance. Most getters catch errors and return null or a default; getSiuURL does not
 * catch.
 */
package cat.bsmsa.onaparcarminuts.configuration.map;

import android.content.Context;
import android.os.Build;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class MapConfiguration extends Configuration {

    /**
     * Only the message of the PreferencesException is carried into the ConfigurationException.
     */
    public static MapConfiguration getInstance(Context context) throws ConfigurationException {
        try {
            return new MapConfiguration(context);
        } catch (PreferencesException e) {
            throw new ConfigurationException(e.getMessage());
        }
    }

    private MapConfiguration(Context context) throws PreferencesException {
        super(context);
    }

    public String getGeoserverBasePath() {
        String ret = null;
        try {
            String value = getValue(MapConfiguration.Keys.GEOSERVER_BASE_PATH);
            if (!StringUtils.isEmpty(value)){
                ret = value;
            }
        } catch (Exception e) {

        }
        return ret;
    }

    public String getCategoryPath() {
        String ret = null;
        try {
            String value = getValue(MapConfiguration.Keys.CATEGORY_URL);
            if (!StringUtils.isEmpty(value)){
                ret = value;
            }
        } catch (Exception e) {

        }
        return ret;

    }

    public boolean hasGeoserverProperties() {
        boolean ret = false;
        try {
            // True only when both paths are set and non-empty.
            ret = (getGeoserverBasePath() != null && getCategoryPath() != null);
        } catch (Exception e) {

        }
        return ret;
    }

    public void setCategoryVisiblity(String categoryId, boolean visiblity){
        // Example: category id "12" gives the key "CATEGORY_VISIBLITY_12".
        String key = Preferences.CATEGORY_VISIBLITY.replace("#CATEGORY.ID#", categoryId);

        getPreferences()
                .edit()
                .putBoolean(key, visiblity)
                .apply();
    }

    /**
     * Returns a Boolean so callers can tell a stored false from a category that was never set,
     * which gives null.
     */
    public Boolean getVisiblityByCategoryId(String categoryId){
        String key = Preferences.CATEGORY_VISIBLITY.replace("#CATEGORY.ID#", categoryId);
        if (getPreferences().contains(key)){
            return getPreferences().getBoolean(key, false);
        }else {
            return null;
        }
    }

    public String getSiuURL(){
        String value = getValue(MapConfiguration.Keys.SIU_URL);
        return StringUtils.isEmpty(value) ? null : value;
    }

    public Float getSiuZoomMin(){
        Float ret = null;
        try {
            String value = getValue(MapConfiguration.Keys.SIU_ZOOM_MIN);
            if (!StringUtils.isEmpty(value)){
                // A non-numeric value throws NumberFormatException, which is caught, so the method
                // returns null.
                ret = Float.parseFloat(value);
            }
        } catch (Exception e) {

        }
        return ret;

    }

    public Float getSiuZoomMax(){
        Float ret = null;
        try {
            String value = getValue(MapConfiguration.Keys.SIU_ZOOM_MAX);
            if (!StringUtils.isEmpty(value)){
                ret = Float.parseFloat(value);
            }
        } catch (Exception e) {

        }
        return ret;
    }

    public boolean hasSIUConfig(){
        boolean ret = false;
        try {
            // True only when the URL is set and both zoom bounds are present and parse as floats.
            ret = (getSiuURL() != null && getSiuZoomMax() != null && getSiuZoomMin() != null);
        } catch (Exception e) {

        }
        return ret;
    }

    public int getWarningCategoriesVisible(){
        try {
            // A missing or non-numeric threshold throws here, and the catch returns the default.
            int api = Integer.parseInt(getValue(MapConfiguration.Keys.WARNING_CATEGORIES_VISIBLES_API_VERSION));
            // Example: with a threshold of 23, a device at SDK 23 reads the api_level1 layer count
            // and one at SDK 24 reads api_level2. An empty count gives 7, and a non-numeric one
            // throws and also gives 7.
            if (Build.VERSION.SDK_INT <= api){
                String ret = getValue(Keys.WARNING_CATEGORIES_VISIBLES__MINOR_EQUAL_API_VERSION);
                return !StringUtils.isEmpty(ret) ? Integer.parseInt(ret) : Default.WARNING_CATEGORIES_VISIBLES;
            }else {
                String ret = getValue(Keys.WARNING_CATEGORIES_VISIBLES_MAJOR_API_VERSION);
                return !StringUtils.isEmpty(ret) ? Integer.parseInt(ret) : Default.WARNING_CATEGORIES_VISIBLES;
            }

        } catch (Exception e) {
            return Default.WARNING_CATEGORIES_VISIBLES;
        }
    }


    public static class Keys{

        final static String WARNING_CATEGORIES_VISIBLES_API_VERSION = "map.layer.android.api_level.value";
        final static String WARNING_CATEGORIES_VISIBLES_MAJOR_API_VERSION = "map.layer.android.api_level2.layers";
        final static String WARNING_CATEGORIES_VISIBLES__MINOR_EQUAL_API_VERSION = "map.layer.android.api_level1.layers";

        final static String SIU_ZOOM_MAX = "map.layer.siu.scale.max";
        final static String SIU_ZOOM_MIN = "map.layer.siu.scale.min";
        final static String SIU_URL = "map.layer.siu.url";
        final static String GEOSERVER_BASE_PATH = "map.layer.poi.url";
        final static String CATEGORY_URL = "map.layer.poicategory.url";
    }

    public static class Default{
        /**
         * Used whenever the API threshold or the chosen layer count is missing or cannot be
         * parsed.
         */
        public final static Integer WARNING_CATEGORIES_VISIBLES = 7;
    }

    public class Preferences {

        /**
         * The #CATEGORY.ID# placeholder is replaced by the category id, which gives one key per
         * category.
         */
        final static String CATEGORY_VISIBLITY = "CATEGORY_VISIBLITY_#CATEGORY.ID#";
    }
}
