/*
 * Builds a parking image address from a stored template by putting the parking's id and an owner
 * name into it.
 */
package cat.bsmsa.onaparcarminuts.configuration.parking;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class ParkingConfiguration extends Configuration {

    private static final String TAG = ParkingConfiguration.class.getSimpleName();

    public static class Keys {
        public static final String PARKING_IMAGE_URL = "parking.image.url";
    }

    public ParkingConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    /**
     * The placeholders #ID# and #OWNER# are replaced only where a value exists:
     * "img/#ID#_#OWNER#.png" with id 42 and name "abc" gives "img/42_abc.png", and a placeholder
     * with no value stays in the text.
     */
    public String getParkingImageUrl(Parking parking, String name) {
        String url = getValue(Keys.PARKING_IMAGE_URL);
        if (url != null) {
            final String id = NumberUtils.toString(parking.getParkingId());
            if (id != null) {
                url = url.replace("#ID#", id);
            }
            if (name != null) {
                url = url.replace("#OWNER#", name);
            }
        } else {
            // With no template stored, the result is an empty string, never null.
            url = "";
        }

        Log.d(TAG, "Parking url: '" + url + "'");

        return url;

    }
}
