/*
 * Exercises the scan screen for a car-park ticket in progress, where the screen reads the code
 * that CodeImage shows. Setup grants the camera permission and signs in a new user with a card and
 * the AGILPARK service active. It then shows one fixed code, which the @After method hides again.
 * The first test creates a ticket and runs acceptConditions() before opening the screen. It then
 * expects the success dialog, the screen finishing, and the server's ticket holding a knot trip.
 * The second test scans without accepting and expects a refusal.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cat.bsmsa.onaparcarminuts.CodeImage;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.services.agilpark.AcceptKnotConditionsTask;
import cat.bsmsa.onaparcarminuts.task.services.agilpark.GetKnotConditionsTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;
import stubserver.PayingCard;

/**
 * Scanning a scooter's code for a car-park ticket in progress, through the camera stand-in: sent
 * once the conditions are accepted, refused before.
 */
@RunWith(RobolectricTestRunner.class)
public class KnotScanActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set in signIn() and used again to create the ticket for this user.
     */
    private State.User user;

    @Before
    public void signIn() throws Exception {
        FreshProcess.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // System.nanoTime() makes the address different on each run, so each test gets its own
        // user.
        user = SignedIn.as(context, "knot-" + System.nanoTime() + "@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        TestServer.state().activateService(user, State.AGILPARK);
        // The code stays shown until cameraOff() hides it after the test.
        CodeImage.show("SCOOTER-0007");
    }

    @After
    public void cameraOff() {
        CodeImage.hide();
    }

    @Test
    public void sendsTheScannedCodeOnceTheConditionsAreAccepted() {
        TicketDetailed ticket = Tickets.carPark(context, user, "AGP-2-0001");
        // The conditions must be accepted before the screen opens, because the second test shows
        // that the scan is refused otherwise.
        acceptConditions();
        Activity activity = scan(ticket.getTicketId());

        assertEquals(context.getString(R.string.knot_scan_success_dialog), dialogText());
        // Moving the main looper's clock forward by two seconds runs work the screen posted with a
        // delay, and after that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        // Both the success and the error callback write into detail. If an error arrives, the cast
        // below fails instead of the assertion.
        AtomicReference<Object> detail = new AtomicReference<>();
        Api.tickets().getTicket(ticket.getTicketId(), 2, UserPreferences.getInstance(context).getUser().getAccessToken(),
                detail::set, detail::set);
        // The ticket is fetched only after the screen has finished, so it shows what the scan
        // sent.
        TestServer.await(() -> detail.get() != null);
        assertTrue(((TicketDetailed) detail.get()).getAgilparkDetails().getKnotTrip() != null);
    }

    @Test
    public void theCodeIsRefusedUntilTheConditionsAreAccepted() {
        // No ticket is created and the conditions were never accepted, so the screen has only the
        // ticket id 1 to send.
        scan(1);

        assertEquals("Accept the conditions first", dialogText());
    }

    private Activity scan(int ticketId) {
        Intent intent = new Intent(context, KnotScanActivity.class).putExtra(KnotScanActivity.Params.TICKET_ID, ticketId);
        return Robolectric.buildActivity(KnotScanActivity.class, intent).setup().get();
    }

    /** What the car-park ticket screen does first: fetch the conditions and accept them. */
    private void acceptConditions() {
        // done receives the accepted conditions on success. On failure it receives a marker string
        // or the VolleyError, depending on which callback fired.
        AtomicReference<Object> done = new AtomicReference<>();
        new GetKnotConditionsTask(context) {
            @Override
            public void success(KnotServiceConditions conditions) {
                // The accept request starts only inside the success of the fetch, so the two
                // requests always run in order and accept the conditions the server just returned.
                new AcceptKnotConditionsTask(context, conditions) {
                    @Override
                    public void success(KnotServiceConditions accepted) {
                        done.set(accepted);
                    }

                    @Override
                    protected void noUserLogged() {
                        done.set("no user");
                    }

                    @Override
                    public void onNetworkError() {
                        done.set("network");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        done.set(error);
                    }

                    @Override
                    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                        done.set("credentials");
                    }
                }.execute();
            }

            @Override
            protected void noUserLogged() {
                done.set("no user");
            }

            @Override
            public void onNetworkError() {
                done.set("network");
            }

            @Override
            public void onError(VolleyError error) {
                done.set(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                done.set("credentials");
            }
        }.execute();
        // Both tasks call back asynchronously, so the wait lasts until some callback has filled
        // done.
        TestServer.await(() -> done.get() != null);
        assertTrue(String.valueOf(done.get()), ((KnotServiceConditions) done.get()).getAccepted());
    }
}
