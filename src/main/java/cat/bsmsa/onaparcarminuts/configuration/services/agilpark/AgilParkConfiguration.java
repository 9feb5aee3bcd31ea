/*
 * Reads the settings for the parking service: how many retries to allow, which ticket formats to
 * scan, and whether the knot scooters feature is on, together with the parking ids it covers and a
 * tutorial text. Most getters fall back to the constants in Default when the stored value is empty
 * or missing.
 */
package cat.bsmsa.onaparcarminuts.configuration.services.agilpark;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AgilParkConfiguration extends Configuration {

    private static final String TAG = AgilParkConfiguration.class.getSimpleName();

    public static class Keys{
        static final String MAX_RETRIES = "oamapi.nonpayment.app_retry";
        static final String TICKET_FORMAT = "agilpark.ticket.scan.format.android";
        static final String KNOT_SCOOTERS_ENABLE = "agilpark.knot_scooters.enable";
        static final String KNOT_SCOOTERS_PARKING_LIST = "agilpark.knot_scooters.parkinglist";
        static final String KNOT_SCOOTERS_FAQS = "agilpark.knot_scooters.tutorial";
    }

    public static class Default{
        public static final Integer MAX_RETRIES = 3;
        public static final String TICKET_FORMAT = "ALL";
        public static final boolean KNOT_SCOOTERS_ENABLE = false;
        /**
         * Collections.emptySet is immutable, so a caller that gets this default cannot add to it.
         */
        public static final Set<Integer> KNOT_SCOOTERS_PARKING_LIST = Collections.emptySet();
    }

    public AgilParkConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public Integer getMaxRestries(){
        final String maxRetries = getValue(Keys.MAX_RETRIES);
        // Only an empty value uses the default of 3; any other text is left to
        // NumberUtils.convertToInt.
        return StringUtils.isEmpty(maxRetries)? Default.MAX_RETRIES : NumberUtils.convertToInt(maxRetries);
    }

    /**
     * The list always has at least one entry. "QR,EAN" gives [QR, EAN]. An empty value gives
     * [ALL], and so does ",", which split turns into no elements.
     */
    public List<String> getScanTicketFormats() {
        final String ticketFormats = getValue(Keys.TICKET_FORMAT);
        List<String> formatList = new ArrayList<>();
        if (!StringUtils.isEmpty(ticketFormats)) {
            formatList.addAll(Arrays.asList(ticketFormats.split(",")));
        }
        if (ArrayUtils.isEmpty(formatList)) {
            formatList.add(Default.TICKET_FORMAT);
        }
        return formatList;
    }

    public boolean isKnotScootersEnable() {
        return getBoolean(Keys.KNOT_SCOOTERS_ENABLE, Default.KNOT_SCOOTERS_ENABLE);
    }

    /**
     * Builds a new set from the comma-separated ids and skips entries for which
     * NumberUtils.parseInt returns null. A missing key or an exception gives the shared empty
     * default.
     */
    public Set<Integer> getKnotScootersParkingList() {
        String value = getValue(Keys.KNOT_SCOOTERS_PARKING_LIST);

        if ( value != null ) {
            try {
                Set <Integer> knotParkings = new HashSet<>();
                for (String k: value.split(",")) {
                    Integer i = NumberUtils.parseInt(k);
                    if (i != null) {
                        knotParkings.add(i);
                    }
                }
                return knotParkings;
            } catch( Exception e) {
                Log.e(TAG, "getKnotScootersParkingList: " + e.getMessage(), e);
            }
        }

        return Default.KNOT_SCOOTERS_PARKING_LIST;
    }

    public String getKnotFaqs() {
        return getValue(Keys.KNOT_SCOOTERS_FAQS);
    }

}
