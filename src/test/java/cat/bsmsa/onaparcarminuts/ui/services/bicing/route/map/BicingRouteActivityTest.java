/*
 * Tests the bike route planner screen. The first test places the phone at a fixed point and waits
 * for the origin to read as the phone's location. It then types a destination, picks the first
 * suggestion, waits for the route lines and station names, and checks that the settings menu
 * starts the route configuration screen. The second test installs PhoneGeocoder as the Geocoder
 * shadow and long-presses two map points. It checks that these fill the origin and then the
 * destination, and waits for the route. PhoneGeocoder's static addressLine is shared state that
 * the test changes between presses.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.main.MainScreen;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.BicingRouteConfigurationActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The bike route planner: from the phone's location to a searched place, the route from the route
 * planner drawn on the map with its times and stations; or between two long-pressed places.
 */
@RunWith(RobolectricTestRunner.class)
public class BicingRouteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRouteFromHereToASearchedPlaceIsDrawn() throws Exception {
        RemoteConfig.load(app);
        // Sets the position the screen uses as its start, which the origin field is expected to
        // show as the my-location label.
        MainScreen.locatedAt(41.3935, 2.1612);

        BicingRouteActivity activity = Robolectric.setupActivity(BicingRouteActivity.class);
        GoogleMap map = MainScreen.map(activity);
        AutoCompleteTextView origin = activity.findViewById(R.id.autocomplete_origin);
        // The origin is filled asynchronously once the location arrives.
        TestServer.await(() -> app.getString(R.string.my_location).contentEquals(origin.getText()));

        AutoCompleteTextView destination = activity.findViewById(R.id.autocomplete_destination);
        destination.setText("Placa Catalunya");
        // Suggestions come back asynchronously; a count above zero shows that they have arrived.
        TestServer.await(() -> destination.getAdapter().getCount() > 0);
        // Calls the listener directly as if row 0 were tapped; the views passed are null and the
        // id is zero.
        destination.getOnItemClickListener().onItemClick(null, null, 0, 0);

        // Three or more polylines plus a second station name are taken as the route being drawn.
        TestServer.await(() -> map.getPolylines().size() >= 3
                && ((TextView) activity.findViewById(R.id.station_name_step2)).getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.route_overview).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.text_total_steps)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.station_name_step2)).getText().toString().contains("Catalunya"));

        // Choosing the settings item should start the route configuration activity, which is read
        // from the next started intent.
        shadowOf(activity).clickMenuItem(R.id.menu_option_settings);
        assertEquals(BicingRouteConfigurationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = BicingRouteActivityTest.PhoneGeocoder.class)
    public void longPressedPlacesAreTheOriginAndThenTheDestinationOfTheRoute() throws Exception {
        RemoteConfig.load(app);
        BicingRouteActivity activity = Robolectric.setupActivity(BicingRouteActivity.class);
        GoogleMap map = MainScreen.map(activity);
        // Lets the map setup finish before the long presses.
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow returns whatever line is set here, so each press is given its address just
        // before it happens.
        PhoneGeocoder.addressLine = "Carrer d'Arago 255";
        // The first long press fills the origin field.
        map.longClickMap(new LatLng(41.3935, 2.1612));
        assertEquals("Carrer d'Arago 255", ((TextView) activity.findViewById(R.id.autocomplete_origin)).getText().toString());
        PhoneGeocoder.addressLine = "Placa de Catalunya 1";
        // The second long press fills the destination, after which the route is awaited.
        map.longClickMap(new LatLng(41.3870, 2.1701));
        assertEquals("Placa de Catalunya 1", ((TextView) activity.findViewById(R.id.autocomplete_destination)).getText().toString());

        TestServer.await(() -> map.getPolylines().size() >= 3
                && ((TextView) activity.findViewById(R.id.station_name_step2)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.station_name_step1)).getText().toString().contains("Arago"));
        assertTrue(((TextView) activity.findViewById(R.id.station_name_step2)).getText().toString().contains("Catalunya"));
    }

    /**
     * The phone's geocoder: the address line the test sets, at the asked point. (Robolectric's own
     * geocoder shadow keeps its result per instance, and the screen makes a new one each press.)
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {

        /**
         * Static because Robolectric makes a shadow per Geocoder instance; a static field reaches
         * every instance the screen creates.
         */
        static String addressLine;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, addressLine);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return List.of(address);
        }
    }
}
