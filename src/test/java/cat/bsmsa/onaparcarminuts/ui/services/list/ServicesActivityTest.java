/*
 * Exercises the services list screen against the test server. Each row is found by its title text
 * through ServicesTests.row, and the test reads the row's check mark and action button. Server
 * state is seeded before the activity is built, because the rows are drawn when it is set up;
 * later changes are observed by polling with TestServer.await. The cases cover turning a service
 * off, the tutorial link, activation through the quick start, refusal while a ticket runs, and the
 * sign-in and pending-mail checks that come before activation.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.ServicesTests;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.PayingCard;

/**
 * The services list against the server stand-in: rows drawn from the catalogue and the user's
 * active services, activation, deactivation and the tutorial link.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // The reset comes first, then TestServer.start, so every test gets a running server on a
        // freshly reset process.
        FreshProcess.reset();
        TestServer.start();
    }

    @Test
    public void listsTheServicesAndTurnsThemOnAndOff() throws Exception {
        State.User user = SignedIn.as(context, "services-list@example.com");
        // A vehicle and a paying card are added before only APPARKB is activated, leaving the
        // car-park row off so both row states can be compared.
        TestServer.state().seedVehicle(user, "1111AAA");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        TestServer.state().activateService(user, State.APPARKB);
        Activity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();

        View street = row(activity, R.string.service_apparkb_title);
        assertEquals(View.VISIBLE, street.findViewById(R.id.check_active_service).getVisibility());
        // An active row offers disable as its button text.
        assertEquals(context.getString(R.string.disable), button(street, R.id.btn_active).getText());
        assertEquals(View.GONE, row(activity, R.string.service_aparcaments_title).findViewById(R.id.check_active_service).getVisibility());

        // The tutorial link opens the quick start with type 1, while activating the car-park
        // service below uses type 2.
        street.findViewById(R.id.link).performClick();
        assertEquals(1, started(activity, QuickStartActivity.class).getIntExtra("extra.TYPE", 0));

        // Activating here makes no server call: it opens the quick start, which is told to finish
        // into the car-park configuration action.
        button(row(activity, R.string.service_aparcaments_title), R.id.btn_active).performClick();
        Intent quickStart = started(activity, QuickStartActivity.class);
        assertEquals(2, quickStart.getIntExtra("extra.TYPE", 0));
        assertEquals("action.AGILPARK_CONFIGURATION", quickStart.getStringExtra("extra.FINISH_ACTION"));

        // Disabling the active row shows a success dialog, and the check mark clears only once the
        // list reloads, hence the polling.
        button(street, R.id.btn_active).performClick();
        assertEquals(context.getString(R.string.service_disabled_successfully), dialogText());
        TestServer.await(() -> row(activity, R.string.service_apparkb_title).findViewById(R.id.check_active_service).getVisibility() == View.GONE);
        // The row is looked up again instead of reusing street, since the reload may have rebuilt
        // the list's views.
        assertEquals(context.getString(R.string.activate), button(row(activity, R.string.service_apparkb_title), R.id.btn_active).getText());
    }

    @Test
    public void aServiceWithATicketInProgressIsNotTurnedOff() throws Exception {
        State.User user = SignedIn.as(context, "services-busy@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        // Tickets.onStreet activates APPARKB and starts a ticket ten minutes old, so the service
        // has a ticket in progress.
        Tickets.onStreet(context, user);
        Activity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();

        // The server refuses, the error_211 message is shown, and the row stays marked active.
        button(row(activity, R.string.service_apparkb_title), R.id.btn_active).performClick();

        assertEquals(context.getString(R.string.error_211), dialogText());
        assertEquals(View.VISIBLE, row(activity, R.string.service_apparkb_title).findViewById(R.id.check_active_service).getVisibility());
    }

    @Test
    public void activatingAsksForSignInOrForTheValidatedMail() throws Exception {
        // No SignedIn call has been made yet, so this screen is built signed out.
        Activity signedOut = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        button(row(signedOut, R.string.service_apparkb_title), R.id.btn_active).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the dialog opens sign-in with an action and an extra naming the service, so
        // activation can resume after signing in.
        Intent signIn = started(signedOut, SignInActivity.class);
        assertEquals("ACTIVE_SERVICE_AFTER_SIGN_IN", signIn.getAction());
        assertEquals("APPARKB", signIn.getStringExtra("ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA"));

        State.User user = SignedIn.as(context, "services-pending@example.com");
        // The server user is set to PENDING after sign-in, so the next screen sees an account
        // whose mail is not validated.
        user.status = State.PENDING;
        Activity pending = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        button(row(pending, R.string.service_apparkb_title), R.id.btn_active).performClick();
        assertEquals(context.getString(R.string.user_pending), dialogText());
        // For a pending user only the dialog shows; no screen is started.
        assertTrue(shadowOf(pending).peekNextStartedActivity() == null);
    }

    private static View row(Activity activity, int title) {
        // Matches on the title's displayed text inside the recycler view.
        return ServicesTests.row(activity, R.id.recycler_view, R.id.title, activity.getString(title));
    }

    private static TextView button(View row, int id) {
        return row.findViewById(id);
    }
}
