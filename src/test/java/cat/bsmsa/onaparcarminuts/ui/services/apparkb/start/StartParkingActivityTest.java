/*
 * Exercises the street-parking start flow. Setup signs in a new user with a card and a single
 * vehicle. confirm() places the phone, waits for the nearby zones, picks the first one and
 * confirms it. It then waits for the parking-data page with an enabled start button. The tests
 * start a parking and find it running on the server, see the start refused without the service,
 * step back from the data page, see an empty result far from any zone, and load zones after
 * allowing only one of the two location permissions.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketByServiceTask;
import cat.bsmsa.onaparcarminuts.ui.main.MainScreen;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.ConfirmParkingDataFragment;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.SelectLineFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;
import stubserver.PayingCard;

/**
 * Starting a street parking: the zones near the phone's position, the zone picked, the car (the
 * only one, so taken at once), the price quote and the start; the ticket then runs on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartParkingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private State.User user;

    @Before
    public void signedInWithACarAndACard() throws Exception {
        FreshProcess.reset();
        TestServer.start();
        user = SignedIn.as(context, "start-" + System.nanoTime() + "@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        // Only one vehicle is seeded, so the flow goes from the zone straight to the parking data
        // without asking which car.
        TestServer.state().seedVehicle(user, "1212KLM");
    }

    @Test
    public void startsAParkingInTheZoneChosenNearby() {
        TestServer.state().activateService(user, State.APPARKB);
        FragmentActivity activity = confirm(41.3930, 2.1585);

        // The rate shown is the quote the server returned for the chosen zone and car, so the wait
        // lasts until it appears.
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.rate_applied_value)).getText().toString().equals("2,50 €/h"));
        assertEquals("1212KLM", ((TextView) activity.findViewById(R.id.car_plate_number)).getText().toString());
        startButton(activity).performClick();

        // started() gives the intent of the ticket screen, and getIntExtra's default of 0 fails
        // the comparison below if the id is missing.
        int ticketId = started(activity, TicketCountUpActivity.class).getIntExtra("ticketId", 0);
        AtomicReference<TicketDetailed> running = new AtomicReference<>();
        // The failure callbacks do nothing, so running is set only when a ticket arrives. The id
        // passed as the first argument picks which service's running ticket is fetched.
        new GetTicketByServiceTask(context, 1, new GetTicketByServiceTask.Listener() {
            @Override
            public void ticket(Integer serviceId, TicketDetailed ticket) {
                running.set(ticket);
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
            }

            @Override
            public void onNetworkError() {
            }
        }).execute();
        TestServer.await(() -> running.get() != null);
        // The running ticket on the server must be the same one the ticket screen was opened with.
        assertEquals(ticketId, running.get().getTicketId().intValue());
    }

    @Test
    public void withoutTheServiceActiveTheStartIsRefused() {
        FragmentActivity activity = confirm(41.3930, 2.1585);

        startButton(activity).performClick();

        assertEquals("Activate the service first", dialogText());
    }

    @Test
    public void backFromTheOnlyCarsParkingDataReturnsToTheZones() {
        FragmentActivity activity = confirm(41.3930, 2.1585);

        activity.onBackPressed();
        // With only one car the car-choice page was skipped, so back returns to the zones and the
        // title is not the choose-car title.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SelectLineFragment);
        assertNotEquals(context.getString(R.string.choose_car), activity.getTitle().toString());
        // the first back on the zones clears the chosen zone and stays
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void farFromAnyZoneThereIsNothingToChoose() {
        // This position is far from every zone, so the server returns none and the confirm button
        // stays disabled.
        MainScreen.locatedAt(41.60, 1.80);
        FragmentActivity activity = Robolectric.buildActivity(StartParkingActivity.class).setup().get();

        assertEquals(context.getString(R.string.near_config_error), dialogText());
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void withOnlyTheApproximateLocationAllowedTheNearbyZonesLoad() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is marked enabled so that the location manager accepts the location
        // simulated below.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity activity = Robolectric.buildActivity(StartParkingActivity.class).setup().get();

        // No position was set through MainScreen, so the screen first shows its
        // location-permission explanation, and accepting it leads to the permission request.
        TestServer.await(() -> MainScreen.dialogWith(context.getString(R.string.my_location_permission)) != null);
        MainScreen.dialogWith(context.getString(R.string.my_location_permission)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The request is answered with the first permission denied and the second granted, while
        // the application holds only the coarse permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.3930);
        here.setLongitude(2.1585);
        // The location is stamped with the current time, so it reads as a new position.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);

        RecyclerView zones = activity.findViewById(R.id.recycler_view);
        TestServer.await(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 0);
    }

    /** Opens the screen at the position, picks the nearest zone and confirms it. */
    private FragmentActivity confirm(double latitude, double longitude) {
        MainScreen.locatedAt(latitude, longitude);
        FragmentActivity activity = Robolectric.buildActivity(StartParkingActivity.class).setup().get();
        RecyclerView zones = activity.findViewById(R.id.recycler_view);
        TestServer.await(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 0);
        // In Robolectric a RecyclerView makes its item views only after it is measured and laid
        // out, here at 1080 by 1920, so getChildAt(0) is not null.
        zones.measure(0, 0);
        zones.layout(0, 0, 1080, 1920);
        zones.getChildAt(0).performClick();
        Button confirm = activity.findViewById(R.id.btn_confirm);
        // The confirm button is enabled only once a zone has been picked. Far from every zone it
        // stays disabled.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The wait lasts until the parking-data page has replaced the zones and its start button
        // is enabled, so callers can tap it at once.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ConfirmParkingDataFragment
                && startButton(activity) != null && startButton(activity).isEnabled());
        return activity;
    }

    private static Button startButton(FragmentActivity activity) {
        return activity.findViewById(R.id.btn_start_parking);
    }
}
