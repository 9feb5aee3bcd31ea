/*
 * Reads the settings of this service from the store: an on/off switch, walking-distance limits, a
 * nearby-stations query, time and distance thresholds, activation and linking addresses, a JSON
 * rate table and three availability percentages. Each getter reads the store on every call and
 * falls back to the constants in Default when the value is empty or cannot be read. The linking
 * address is the exception: it returns whatever is stored. Numeric getters parse with
 * Integer.parseInt or NumberUtils and swallow failures.
 */
package cat.bsmsa.onaparcarminuts.configuration.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BicingConfiguration extends Configuration {

    public static class Keys {
        static final String BICING_ENABLED = "bicing.operation.enabled";
        static final String MAX_WALK_DISTANCE = "opt.max_walk_distance";
        static final String MAX_WALK_DISTANCE_MIN_VALUE = "opt.max_walk_distanc_min_value";
        static final String MAX_WALK_DISTANCE_MAX_VALUE = "opt.max_walk_distanc_max_value";
        static final String NEAR_STATIONS_URL = "map.layer.bicing.near_stations";
        static final String PERIOD_IN_HOURS_SHOW_TRIP_FINISH_DIALOG = "bicing.closed_trip_advise.time";
        static final String DISTANCE_EXTRA_TIME = "bicing.extra_time.max_distance.android";
        static final String SECONDS_AUTOMATIC_LOCK = "bicing.unlock.check_time";
        static final String BICING_ACTIVATION_URL = "bicing.service.activate.url";
        static final String BICING_RATES = "bicing.rates";
        static final String BICING_VINCULATE_URL = "bicing.service.vincular.url";
        static final String BICING_AVAILABILITY_HIGH = "parking.availability.high.percentile";
        static final String BICING_AVAILABILITY_LOW = "parking.availability.low.percentile";
        static final String BICING_AVAILABILITY_MEDIUM = "parking.availability.medium.percentile";
    }

    public static class Default {
        public static final boolean BICING_ENABLED = false;
        /**
         * The default query carries #LON# and #LAT# placeholders that this class does not fill in,
         * so callers must replace them with coordinates.
         */
        public static final String NEAR_STATIONS_URL = "/maas/ows?service=WFS&version=1.0.0&request=GetFeature&typeName=maas:POI_BICING&maxFeatures=4&outputFormat=application%2Fjson&CQL_FILTER=DWITHIN(GEOM,Point(#LON#%20#LAT#),500,meters)";
        public static final Integer SECONDS_AUTOMATIC_LOCK = 20;
        public static final Integer MAX_WALK_DISTANCE = 1000;
        public static final Integer MAX_WALK_DISTANCE_MIN_VALUE = 300;
        public static final Integer MAX_WALK_DISTANCE_MAX_VALUE = 5000;
        public static final Integer PERIOD_IN_HOURS_SHOW_TRIP_FINISH_DIALOG = 12;
        public static final Integer DISTANCE_EXTRA_TIME = 200;
        public static final String BICING_ACTIVATION_URL = null;
        public static final String BICING_VINCULATE_URL = null;
        public static final Map<String,I18n> BICING_RATES = new HashMap<>();
        public static final Integer BICING_AVAILABILITY_HIGH = 85;
        public static final Integer BICING_AVAILABILITY_MEDIUM = 86;
        public static final Integer BICING_AVAILABILITY_LOW = 100;
    }

    public BicingConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    /**
     * Returns false unless a non-empty value is stored and BooleanUtils.isTrue accepts it;
     * exceptions also give false.
     */
    public boolean isBicingEnabled() {
        boolean isEnabled = false;

        try {
            final String value = getValue(Keys.BICING_ENABLED);
            if (StringUtils.isNotEmpty(value)) {
                isEnabled = BooleanUtils.isTrue(value);
            }
        } catch (Exception e) {}

        return isEnabled;
    }

    public Integer getMaxWalkDistance() {
        final String maxDistance = getValue(Keys.MAX_WALK_DISTANCE);
        return StringUtils.isEmpty(maxDistance)? Default.MAX_WALK_DISTANCE : NumberUtils.convertToInt(maxDistance);
    }

    /**
     * Gives the lower bound of the walking-distance setting, 300 by default; getMaxMaxWalkValue
     * gives the upper bound, 5000 by default.
     */
    public int getMinMaxWalkValue(){
        final String value = getValue(Keys.MAX_WALK_DISTANCE_MIN_VALUE);
        return StringUtils.isEmpty(value) ? Default.MAX_WALK_DISTANCE_MIN_VALUE : NumberUtils.convertToInt(value);
    }

    public int getMaxMaxWalkValue() {
        final String value = getValue(Keys.MAX_WALK_DISTANCE_MAX_VALUE);
        return StringUtils.isEmpty(value) ? Default.MAX_WALK_DISTANCE_MAX_VALUE : NumberUtils.convertToInt(value);
    }

    public String getNearStationsUrl() {
        String nearStationsUrl = getValue(Keys.NEAR_STATIONS_URL);

        if ( StringUtils.isEmpty(nearStationsUrl)) {
            nearStationsUrl =  Default.NEAR_STATIONS_URL;
        }

        return nearStationsUrl;
    }

    /**
     * Converts the stored time using the unit from getUnit, with integer division: 90 minutes
     * gives 1 hour and 1800 seconds gives 0. Any other unit, or none, keeps the default of 12 even
     * when a number is stored.
     */
    public int getPeriorTimeInHours() {
        int hours = Default.PERIOD_IN_HOURS_SHOW_TRIP_FINISH_DIALOG;
        try {
            Integer time = NumberUtils.toInt(getValue(BicingConfiguration.Keys.PERIOD_IN_HOURS_SHOW_TRIP_FINISH_DIALOG));
            String unit = getUnit(BicingConfiguration.Keys.PERIOD_IN_HOURS_SHOW_TRIP_FINISH_DIALOG);
            if (time != null) {
                if ("minutes".equalsIgnoreCase(unit)) {
                    hours = time / 60;
                } else if ("seconds".equalsIgnoreCase(unit)) {
                    hours = time / 3600;
                }
            }
        } catch (Exception e) {}

        return hours;
    }

    /**
     * Returns the configured distance as is. With no number or an exception, 200 is returned.
     */
    public int getDistanceExtraTime() {
        int distance = Default.DISTANCE_EXTRA_TIME;
        try {
            Integer configuredDistance = NumberUtils.toInt(getValue(Keys.DISTANCE_EXTRA_TIME));
            if (configuredDistance != null) {
                distance = configuredDistance;
            }
        } catch (Exception e) {}

        return distance;
    }

    /**
     * A non-numeric value makes parseInt throw, and the catch then falls through to the default of
     * 20.
     */
    public int getSecondsToAutomaticLock() {
        try {
            final String value = getValue(Keys.SECONDS_AUTOMATIC_LOCK);
            return StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : Default.SECONDS_AUTOMATIC_LOCK;

        } catch (Exception e) {}

        return Default.SECONDS_AUTOMATIC_LOCK;
    }

    public String getActivationUrl() {
        try {
            final String url = getValue(Keys.BICING_ACTIVATION_URL);
            return StringUtils.isNotEmpty(url) ? url : Default.BICING_ACTIVATION_URL;
        } catch (Exception e){}

        return Default.BICING_ACTIVATION_URL;
    }

    /**
     * Parses the JSON into a map of keys to I18n values using Gson through GsonUtils. An empty
     * value or any parsing exception returns the default map.
     */
    public Map<String, I18n> getBicingRate() {
        try {
            final String json = getValue(Keys.BICING_RATES);
            final Type type = new TypeToken<Map<String, I18n>>(){}.getType();
            return StringUtils.isNotEmpty(json) ? GsonUtils.fromJson(json, type) : Default.BICING_RATES;
        } catch (Exception e) {
            return Default.BICING_RATES;
        }
    }

    /**
     * Returns the stored value directly, including null or an empty string, unless reading throws.
     */
    public String getUrlVinculate() {
        String url = Default.BICING_VINCULATE_URL;
        try {
            url = getValue(Keys.BICING_VINCULATE_URL);
        } catch (Exception e) {}
        return url;
    }

    /**
     * Reads the high-percentile key, with a default of 85. The other two availability getters
     * follow the same pattern: the medium key defaults to 86 and the low key to 100. A non-numeric
     * value falls back to the default.
     */
    public int getOccupationLow(){
        try {
            String value = getValue(Keys.BICING_AVAILABILITY_HIGH);
            return StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : Default.BICING_AVAILABILITY_HIGH;
        } catch (Exception e){}
        return Default.BICING_AVAILABILITY_HIGH;
    }

    public int getAvailavilityMedium(){
        try {
            String value = getValue(Keys.BICING_AVAILABILITY_MEDIUM);
            return StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : Default.BICING_AVAILABILITY_MEDIUM;
        } catch (Exception e){}
        return Default.BICING_AVAILABILITY_MEDIUM;
    }

    public int getOccupationHigh(){
        try {
            String value = getValue(Keys.BICING_AVAILABILITY_LOW);
            return StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : Default.BICING_AVAILABILITY_LOW;
        } catch (Exception e){}
        return Default.BICING_AVAILABILITY_LOW;
    }
}
