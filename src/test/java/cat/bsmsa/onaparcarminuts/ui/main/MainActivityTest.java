/*
 * Robolectric tests of MainActivity, each run against a stub server started fresh after the
 * process reset. They drive the bottom service button through three outcomes: starting parking, a
 * sign-in question, and a no-active-service question that leads to ServicesActivity. They also
 * open a drawer entry and follow two banners. One is a charge-point reservation that counts down
 * and is cancelled. The other is a bike reservation that gives way to the active-trip view once
 * the bike is rented. Dialogs are found by their text through MainScreen.dialogWith, and started
 * activities are read from the activity's shadow.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.notification.NotificationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.StartParkingActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.Driver;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/**
 * The main screen's service button (sign-in and an active service first), its drawer, and the
 * banners of a charge point reservation, a bike reservation and an open bike trip.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
        // The server is started after the reset in every test, including the signed-out one.
        TestServer.start();
    }

    @Test
    public void theServiceButtonStartsParkingForASignedInUserWithTheServiceActive() throws Exception {
        State.User user = SignedIn.as(context, "service@example.com");
        TestServer.state().activateService(user, State.APPARKB);
        MainActivity main = MainScreen.open();

        // The button label tells which action a press will take; for an active parking service it
        // reads start_parking_button.
        assertEquals(context.getString(R.string.start_parking_button), serviceButton(main));
        Intent next = press(main);
        assertEquals(StartParkingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedOutUserIsAskedToSignInFirst() {
        MainActivity main = MainScreen.open();
        main.findViewById(R.id.btn_bottom_action_service).performClick();
        // Idles so that the work posted by the click shows the dialog before dialogWith searches
        // for it.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog question = MainScreen.dialogWith(context.getString(R.string.question_sign_in));
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServiceNotActiveYetLeadsToTheServicesToActivateIt() throws Exception {
        SignedIn.as(context, "inactive@example.com");
        MainActivity main = MainScreen.open();
        main.findViewById(R.id.btn_bottom_action_service).performClick();
        // Unlike the signed-out case, this dialog is polled for rather than expected after a
        // single idle of the main looper.
        TestServer.await(() -> MainScreen.dialogWith(context.getString(R.string.no_active_service)) != null);

        MainScreen.dialogWith(context.getString(R.string.no_active_service)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServicesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensTheScreensOfASignedInUser() throws Exception {
        SignedIn.as(context, "drawer@example.com");
        MainActivity main = MainScreen.open();
        ListView drawer = main.findViewById(R.id.left_drawer);

        // Builds the drawer row at the NOTIFICATIONS ordinal from the adapter and clicks it
        // directly, so the drawer never has to be opened or laid out.
        drawer.getAdapter().getView(MainActivity.Menu.NOTIFICATIONS.ordinal(), null, drawer).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChargePointReservationCountsDownOnTheMainScreenAndCanBeCancelled() throws Exception {
        Driver.reserve(context, Driver.withElectricCar(context, "banner@example.com"),
                "{\"station\":\"ES-101\",\"chargeBox\":\"CB-101\",\"chargePoint\":\"1\",\"plug\":\"1\"}");
        // Grants location and places the phone near the reserved station before the screen opens;
        // the reservation itself is made first.
        MainScreen.locatedAt(41.3925, 2.163);
        MainActivity main = MainScreen.open();
        View banner = main.findViewById(R.id.fragment_reserve_endolla);
        // Visibility alone is not enough: the count_down text must also be non-empty, which shows
        // the countdown has been filled in.
        TestServer.await(() -> banner.getVisibility() == View.VISIBLE && banner.findViewById(R.id.count_down) != null
                && !((TextView) banner.findViewById(R.id.count_down)).getText().toString().isEmpty());

        banner.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the cancel_booking_question dialog sends the cancellation; the banner must be
        // GONE once operation_success shows.
        MainScreen.dialogWith(context.getString(R.string.cancel_booking_question)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> MainScreen.dialogWith(context.getString(R.string.operation_success)) != null);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aBikeReservationShowsItsBannerUntilTheBikeIsTakenAndTheTripBannerShows() throws Exception {
        State.User user = SignedIn.as(context, "rider@example.com");
        TestServer.state().activateService(user, State.BICING);
        RemoteConfig.load(context);
        // Reserves once the bike-share service is active and remote config is loaded, both before
        // the screen opens.
        BikeShare.reserve(context, 1L);
        MainScreen.locatedAt(41.3929, 2.162);
        MainActivity main = MainScreen.open();

        View banner = main.findViewById(R.id.fragment_reserve_bicing);
        TestServer.await(() -> banner.getVisibility() == View.VISIBLE && banner.findViewById(R.id.count_down) != null
                && !((TextView) banner.findViewById(R.id.count_down)).getText().toString().isEmpty());
        // While only a reservation exists, the active-trip view stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.active_bicing_ticket_view).getVisibility());

        BikeShare.rent(context, "M101");
        // The bike is rented outside the screen, so the refresh option is clicked for the screen
        // to pick up the new trip.
        main.findViewById(R.id.menu_option_refresh).performClick();
        TestServer.await(() -> main.findViewById(R.id.active_bicing_ticket_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static String serviceButton(MainActivity main) {
        // Reads the current label of the bottom service button.
        return ((Button) main.findViewById(R.id.btn_bottom_action_service)).getText().toString();
    }

    private static Intent press(MainActivity main) {
        main.findViewById(R.id.btn_bottom_action_service).performClick();
        // Peeks rather than gets while waiting, so the intent stays queued for
        // getNextStartedActivity, which removes it.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }
}
