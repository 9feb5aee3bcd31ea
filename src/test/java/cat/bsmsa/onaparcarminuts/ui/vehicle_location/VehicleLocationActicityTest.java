/*
 * Drives the vehicle location screen two ways. In the first, a click on the first row of a running
 * charge's ticket screen starts VehicleLocationActicity, and that start intent is then used to
 * build the activity. In the second, the activity is built straight from an intent that carries a
 * Vehicle and a LatLng. Both check the plate in the header. The first also opens the
 * CarLocationMapFragment's nested SupportMapFragment to read the marker's position. The second
 * installs a Geocoder shadow that answers null, so the address text must stay empty. Each step
 * that posts work is followed by idling the main looper before any view is read.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.InfoListAdapter;
import cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_location_map.CarLocationMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

/**
 * Where is my car: from the vehicle row of a running charge, a map with the car where the charge
 * started, and the car's details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleLocationActicityTest {

    /**
     * The application context shared by the sign-in, ticket and intent helpers below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCarOfARunningChargeIsShownOnTheMap() throws Exception {
        State.User user = SignedIn.as(context, "wheresmycar@example.com");
        TicketCountUpActivity ticket = Tickets.countUp(context, Tickets.charge(context, user).getTicketId(), null);
        // The ticket screen fills its list later, so the click below waits until the adapter is an
        // InfoListAdapter with at least one row.
        TestServer.await(() -> {
            RecyclerView rows = ticket.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() instanceof InfoListAdapter && rows.getAdapter().getItemCount() > 0;
        });
        RecyclerView rows = ticket.findViewById(R.id.recycler_view);
        // Robolectric lays nothing out on its own. Measuring and laying out at 1080 by 1920
        // creates the view holder for position 0; without it, findViewHolderForAdapterPosition
        // would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.value).performClick();

        // The click only records the start intent. That same intent, extras included, builds the
        // location activity, so the activity sees exactly what the ticket screen passed.
        Intent started = shadowOf(ticket).getNextStartedActivity();
        assertEquals(VehicleLocationActicity.class.getName(), started.getComponent().getClassName());
        VehicleLocationActicity activity = Robolectric.buildActivity(VehicleLocationActicity.class, started).setup().get();
        // Runs posted work, such as fragment setup, before the plate is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tickets.PLATE, ((TextView) activity.findViewById(R.id.platenumber)).getText().toString());
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // getMapAsync answers through a callback. The AtomicReference holds the map once the
        // looper idle below delivers it; without that idle, googleMap.get() would still be null.
        AtomicReference<GoogleMap> googleMap = new AtomicReference<>();
        ((SupportMapFragment) ((CarLocationMapFragment) map).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap::set);
        shadowOf(Looper.getMainLooper()).idle();
        // The first marker must sit where the charge started, at 41.3925, 2.163.
        assertEquals(new LatLng(41.3925, 2.163), googleMap.get().getMarkers().get(0).getPosition());
    }

    @Test
    @Config(shadows = VehicleLocationActicityTest.NoAddressGeocoder.class)
    public void aCarWhereTheGeocoderFindsNoAddressIsShownWithoutOne() {
        Vehicle car = new Vehicle();
        car.setPlateNumber(Tickets.PLATE);
        // Built without the ticket screen, so the screen depends only on these two extras.
        VehicleLocationActicity activity = Robolectric.buildActivity(VehicleLocationActicity.class, new Intent(context, VehicleLocationActicity.class)
                .putExtra(VehicleLocationActicity.Extras.VEHICLE, car)
                .putExtra(VehicleLocationActicity.Extras.VEHICLE_LOCATION, new LatLng(41.3925, 2.163))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tickets.PLATE, ((TextView) activity.findViewById(R.id.platenumber)).getText().toString());
        // With the geocoder answering null, the address view must stay empty instead of the screen
        // failing.
        assertEquals("", ((TextView) activity.findViewById(R.id.address)).getText().toString());
    }

    /** A geocoder with no backend service, which answers null. */
    @Implements(Geocoder.class)
    public static class NoAddressGeocoder {

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Null rather than an empty list, so the no-result path handles a missing list.
            return null;
        }
    }
}
