/*
 * Tests favourite stations and the station page against the test server. The first test signs in a
 * user with the bike service and stores stations 1 and 3 as favourites. It opens the favourites
 * list, taps its first row, builds the station screen from the intent that tap started, books a
 * bike, and checks that the reservation is at the opened station. The second test signs in without
 * the service, opens station 2 directly, and checks that confirming a booking starts the services
 * list.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations.FavouriteStationsActivity;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.obteria.smou.bicing.api.model.BikeReservationBean;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * Favourite stations and a station's page, with its counts from the GeoServer and the bike
 * reservation sent to the bike share.
 */
@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void aFavouriteStationIsOpenedAndABikeReservedThere() throws Exception {
        State.User user = SignedIn.as(context, "favourites@example.com");
        TestServer.state().activateService(user, State.BICING);
        RemoteConfig.load(context);
        BikeShare.profile(context);
        // Favourites are written straight into user preferences; the list is then expected to show
        // exactly these two.
        UserPreferences.getInstance(context).getUser().edit().setFavouriteStations(new HashSet<>(Arrays.asList(1L, 3L))).apply();

        FavouriteStationsActivity favourites = Robolectric.setupActivity(FavouriteStationsActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        // The adapter may not be set until data arrives, so both its presence and its count of two
        // are awaited.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no row views until it is measured and laid out; these fixed sizes
        // give it room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the intent instead of launching it; the intent is used to build the
        // station screen by hand.
        Intent opened = shadowOf(favourites).getNextStartedActivity();

        StationActivity station = Robolectric.buildActivity(StationActivity.class, opened).setup().get();
        TextView name = station.findViewById(R.id.station_name);
        TestServer.await(() -> name.getText().length() > 0);
        // The test does not rely on the list order, so the opened station may be either favourite;
        // its id is read from the intent.
        long reserved = (Long) opened.getSerializableExtra(StationActivity.Params.STATION_ID);
        assertTrue(reserved == 1L || reserved == 3L);

        // Booking asks for confirmation in a dialog; its positive button sends the reservation.
        station.findViewById(R.id.btn_booking).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishing marks a completed booking.
        TestServer.await(station::isFinishing);
        // The reservation held for the user must be at the station that was opened.
        assertEquals(reserved, (long) ((BikeReservationBean) BikeShare.reservation(context)).getStationId());
    }

    @Test
    public void withoutTheBikeShareServiceTheBookingLeadsToTheServices() throws Exception {
        SignedIn.as(context, "no-bikes@example.com");
        RemoteConfig.load(context);

        // Station 2 is passed directly in the intent, skipping the favourites list.
        StationActivity station = Robolectric.buildActivity(StationActivity.class,
                new Intent(context, StationActivity.class).putExtra(StationActivity.Params.STATION_ID, 2L)).setup().get();
        TextView name = station.findViewById(R.id.station_name);
        TestServer.await(() -> name.getText().length() > 0);

        station.findViewById(R.id.btn_booking).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted after the confirmation, so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Without the service, the booking leads to the services list instead of a reservation.
        assertEquals(ServicesActivity.class.getName(), shadowOf(station).getNextStartedActivity().getComponent().getClassName());
    }
}
