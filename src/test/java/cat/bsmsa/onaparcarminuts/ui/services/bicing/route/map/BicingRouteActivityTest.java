package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.main.MainScreen;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.BicingRouteConfigurationActivity;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bike route planner: from the phone's location to a searched place, the route from the route
 * planner drawn on the map with its times and stations.
 */
@RunWith(RobolectricTestRunner.class)
public class BicingRouteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRouteFromHereToASearchedPlaceIsDrawn() throws Exception {
        RemoteConfig.load(app);
        MainScreen.locatedAt(41.3935, 2.1612);

        BicingRouteActivity activity = Robolectric.setupActivity(BicingRouteActivity.class);
        GoogleMap map = MainScreen.map(activity);
        AutoCompleteTextView origin = activity.findViewById(R.id.autocomplete_origin);
        TestServer.await(() -> app.getString(R.string.my_location).contentEquals(origin.getText()));

        AutoCompleteTextView destination = activity.findViewById(R.id.autocomplete_destination);
        destination.setText("Placa Catalunya");
        TestServer.await(() -> destination.getAdapter().getCount() > 0);
        destination.getOnItemClickListener().onItemClick(null, null, 0, 0);

        TestServer.await(() -> map.getPolylines().size() >= 3
                && ((TextView) activity.findViewById(R.id.station_name_step2)).getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.route_overview).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.text_total_steps)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.station_name_step2)).getText().toString().contains("Catalunya"));

        shadowOf(activity).clickMenuItem(R.id.menu_option_settings);
        assertEquals(BicingRouteConfigurationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
