/*
 * Drives the charge-start screen end to end through the test server. A driver reaches the
 * confirmation step either from a QR code fed to the camera or from a reservation passed as an
 * extra. The shared helper ticketScreen then taps start and captures the ticket screen that
 * replaces it. In the scanned case that ticket screen is opened and its status is followed from
 * connecting to charging, which needs the push token on the server first. A third case checks that
 * an account without an electric car gets a dialog instead.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.CodeImage;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.PushNotificationTokenSenderTask;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.Driver;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

/**
 * Starting a charge: the charge point's QR code read by the camera, its availability and rates
 * confirmed, the charge started and its ticket shown, charging once the push says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EndollaStartActivityTest {

    /**
     * Robolectric's application; activities are built against it and the camera permission is
     * granted on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test, so each one starts from what FreshProcess.reset leaves rather
        // than from the previous test's sign-in and data.
        FreshProcess.reset();
    }

    @After
    public void cameraOff() {
        // Undoes what the scanned test sets up: the camera image is withdrawn and the connecting
        // delay goes back to 30 seconds. An @After method runs even when an assertion failed, so
        // later tests always see the default.
        CodeImage.hide();
        TestServer.state().connectingSeconds = 30;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedChargePointStartsCharging() throws Exception {
        Driver.withElectricCar(app, "charge@example.com");
        // Registers the push token the way sign-in would, so the server has a token for the
        // charging push that the status text waits on.
        new PushNotificationTokenSenderTask(app).init();   // as the sign-in screen does
        // Blocks until the server's record of the user carries the same token that
        // FirebaseInstanceId reports.
        TestServer.await(() -> FirebaseInstanceId.token().equals(TestServer.state().user("charge@example.com").getPushToken()));
        // Shortens the connecting phase from 30 seconds to 3, so the charging status arrives
        // within the wait below.
        TestServer.state().connectingSeconds = 3;
        // The scanner needs the camera permission; CodeImage.show makes the camera see that QR
        // content.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CodeImage.show("https://charge.example/qr/CB-102-1");

        // setupActivity only brings the screen to resumed; the scan, the availability check and
        // the rates load afterwards, which is why ticketScreen polls.
        Intent ticketScreen = ticketScreen(Robolectric.setupActivity(EndollaStartActivity.class));
        // The ticket travels as JSON in the ticket extra and is decoded with the app's own
        // GsonUtils.
        assertEquals("1234ABC", GsonUtils.fromJson(ticketScreen.getStringExtra("ticket"), TicketDetailed.class).getPlateNumber());
        // Its screen shows it connecting, then charging once the charge point's push comes.
        TextView status = Robolectric.buildActivity(TicketCountUpActivity.class, ticketScreen).setup().get().findViewById(R.id.message_text);
        // Read straight after setup, before the 3-second connecting phase is over.
        assertEquals(app.getString(R.string.endolla_status_connecting), status.getText().toString());
        // Keeps polling until the push has switched the text.
        TestServer.await(() -> app.getString(R.string.endolla_status_charging).equals(status.getText().toString()));
    }

    @Test
    public void aReservedChargePointStartsCharging() throws Exception {
        // The seeded car's id, which the reservation is made for.
        int car = Driver.withElectricCar(app, "booked@example.com");
        // The reservation fixes station, charge box, point and plug, so this path needs neither
        // camera permission nor CodeImage.
        Reservation reservation = Driver.reserve(app, car, "{\"station\":\"ES-101\",\"chargeBox\":\"CB-101\",\"chargePoint\":\"1\",\"plug\":\"2\"}");

        TicketDetailed ticket = startedCharge(Robolectric.buildActivity(EndollaStartActivity.class,
                new Intent(app, EndollaStartActivity.class).putExtra(EndollaStartActivity.EXTRA_RESERVATION, reservation)).setup().get());
        assertEquals("1234ABC", ticket.getPlateNumber());
    }

    /** Confirms the charge on the confirmation step and returns the ticket the screen opens with. */
    private static TicketDetailed startedCharge(EndollaStartActivity activity) {
        return GsonUtils.fromJson(ticketScreen(activity).getStringExtra("ticket"), TicketDetailed.class);
    }

    /** Confirms the charge on the confirmation step and returns the ticket screen it opens. */
    private static Intent ticketScreen(EndollaStartActivity activity) {
        // The button may not exist until the confirmation step is inflated, and it stays disabled
        // until the step is ready, so both are checked before clicking.
        TestServer.await(() -> activity.findViewById(R.id.btn_start) != null && activity.findViewById(R.id.btn_start).isEnabled());
        activity.findViewById(R.id.btn_start).performClick();
        // Waiting for the finish means the start request has been answered before the started
        // intent is read.
        TestServer.await(activity::isFinishing);
        // getNextStartedActivity takes the intent off the shadow's queue.
        Intent ticketScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketCountUpActivity.class.getName(), ticketScreen.getComponent().getClassName());
        return ticketScreen;
    }

    @Test
    public void withoutAnElectricCarTheDriverIsSentToTheConfiguration() throws Exception {
        // Signs in without Driver.withElectricCar and seeds the service and the vehicle by hand,
        // so the account has a car but not the electric car the screen checks for.
        State.User user = SignedIn.as(app, "petrol@example.com");
        TestServer.state().activateService(user, State.ENDOLLA);
        TestServer.state().seedVehicle(user, "9999XYZ");

        // A station id extra, with no scan and no reservation, goes straight to the vehicle check.
        EndollaStartActivity activity = Robolectric.buildActivity(EndollaStartActivity.class,
                new Intent(app, EndollaStartActivity.class).putExtra(EndollaStartActivity.EXTRA_CHARGE_STATION_ID, "ES-101")).setup().get();
        assertEquals(app.getString(R.string.no_electric_vehicles_msg), dialogText());
        // The loading indicator must be hidden once the dialog takes over.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }
}
