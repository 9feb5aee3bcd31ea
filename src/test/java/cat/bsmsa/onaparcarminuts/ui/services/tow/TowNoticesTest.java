/*
 * Covers the tow screens against the test server. towConfiguration signs in a new user, seeds a
 * car, opens the configuration screen with the car's id and plate, and submits a NIF; the done
 * button is enabled only after the declaration switch is tapped. notice opens the notice screen
 * from a tow id, as a push would, and waits for the server data to draw. go taps a button,
 * confirms the leave-app dialog and returns the intent that was started. One test holds the server
 * state's lock so the activation answer arrives only after the screen has been destroyed.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.TowNoticeActivity;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * Tow notices: turning them on for a vehicle with the holder's NIF, and the notice of a towed car
 * opened from a push.
 */
@RunWith(RobolectricTestRunner.class)
public class TowNoticesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        FreshProcess.reset();
        TestServer.start();
    }

    @Test
    public void activatesTowNoticesWithTheHoldersNif() throws Exception {
        // A NIF the server accepts; the next test changes only its final letter.
        Activity activity = towConfiguration("tow-on@example.com", "12345678Z");
        assertEquals(context.getString(R.string.tow_success_activation_msg), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the success dialog finishes the screen; idling runs the dismissal before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNifThatDoesNotValidateEndsInTheErrorDialog() throws Exception {
        // The same flow with a NIF that fails validation ends in the error dialog rather than the
        // success one.
        towConfiguration("tow-bad-nif@example.com", "12345678A");
        assertEquals(context.getString(R.string.tow_status_error_msg), dialogText());
    }

    @Test
    public void leavingBeforeTheActivationIsAnsweredLeavesTheAppRunning() throws Exception {
        State.User user = SignedIn.as(context, "tow-leave@example.com");
        // seedVehicle returns the car's id, which goes into the screen's vehicle extra.
        int car = TestServer.state().seedVehicle(user, "6666FFF");
        ActivityController<TowConfigurationActivity> screen = Robolectric.buildActivity(TowConfigurationActivity.class,
                new Intent(context, TowConfigurationActivity.class)
                        .putExtra(TowConfigurationActivity.Params.VEHICLE_ID, car)
                        .putExtra(TowConfigurationActivity.Params.VEHICLE_PLATENUMBER, "6666FFF")).setup();
        ((EditText) screen.get().findViewById(R.id.nif)).setText("12345678Z");
        // Ticks the declaration; without it the done button stays disabled.
        screen.get().findViewById(R.id.switch_user_declaration).performClick();
        // the server answers only once the user has left the screen
        synchronized (TestServer.state()) {
            // The click and the whole teardown happen while this thread holds the server state's
            // monitor, which is how the answer is kept back until the screen is gone.
            screen.get().findViewById(R.id.done_btn).performClick();
            screen.pause().stop().destroy();
        }
        // Leaves two seconds for the delayed answer to reach the destroyed screen; the test passes
        // if nothing throws in that time.
        long answered = System.nanoTime() + 2_000_000_000L;
        TestServer.await(() -> System.nanoTime() > answered);
    }

    @Test
    public void showsTheNoticeOfACarAtThePoundAndOpensItsPayment() throws Exception {
        Activity activity = notice("towed@example.com", "GR-0001", R.id.payment);

        // The pound amount for notice GR-0001 in the server data, formatted with the euro sign.
        assertEquals("165.75 €", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        // go only peeks, so the same intent is still queued for getNextStartedActivity below.
        assertEquals(Intent.ACTION_VIEW, go(activity, R.id.payment).getAction());
        // The payment link carries the car's plate as a query parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("plate=1234BCD"));
    }

    @Test
    public void aPaymentWithoutAUrlInTheAppLanguageOpensNothing() throws Exception {
        TowNoticeActivity activity = (TowNoticeActivity) notice("towed-es@example.com", "GR-0001", R.id.payment);

        // The url map holds only es, which is not the app's language here, so no link matches: a
        // dialog shows and nothing is started.
        activity.doTowPayment(GsonUtils.fromJson("{\"plateNumber\":\"1234BCD\",\"url\":{\"es\":\"https://example.com/pay\"}}", TowInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the dialog is closed, nothing has been started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void showsWhereAMovedCarWasLeftOnTheMap() throws Exception {
        // GR-0002 is a moved car, so the screen offers the location button instead of payment.
        Activity activity = notice("moved@example.com", "GR-0002", R.id.btn_go_to_location);

        Intent map = go(activity, R.id.btn_go_to_location);
        // The intent is limited to the maps app's package.
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // The data string is passed as the failure message; geo:0,0?q= asks the map to search the
        // query rather than go to coordinates.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:0,0?q="));
    }

    /** The notice of the tow, opened as a push opens it, for a new user whose car it is. */
    private Activity notice(String email, String towId, int button) throws Exception {
        State.User user = SignedIn.as(context, email);
        TestServer.state().seedVehicle(user, "1234BCD");
        Intent push = new Intent(context, TowNoticeActivity.class).putExtra(TowNoticeActivity.Params.TOW_ID, towId);
        Activity activity = Robolectric.buildActivity(TowNoticeActivity.class, push).setup().get();
        // The requested button appears only once the tow details have loaded from the server.
        TestServer.await(() -> activity.findViewById(button) != null);
        // The plate shown must be the one seeded for this user.
        assertEquals("1234BCD", ((TextView) activity.findViewById(R.id.platenumber)).getText().toString());
        return activity;
    }

    /** Taps the button and confirms leaving the app; the intent that leaves it. */
    private static Intent go(Activity activity, int button) {
        // Each way out of the app goes through a confirmation dialog; the idles let the dialog
        // show and then let the click's work run.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Peeking leaves the intent queued for the caller.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Opens the tow configuration of a new user's car and sends the NIF with the declaration. */
    private Activity towConfiguration(String email, String nif) throws Exception {
        State.User user = SignedIn.as(context, email);
        int car = TestServer.state().seedVehicle(user, "5555EEE");
        Intent intent = new Intent(context, TowConfigurationActivity.class)
                .putExtra(TowConfigurationActivity.Params.VEHICLE_ID, car)
                .putExtra(TowConfigurationActivity.Params.VEHICLE_PLATENUMBER, "5555EEE");
        Activity activity = Robolectric.buildActivity(TowConfigurationActivity.class, intent).setup().get();
        // Kept so its enabled state can be checked before and after the declaration.
        Button done = activity.findViewById(R.id.done_btn);
        assertEquals("5555EEE", ((TextView) activity.findViewById(R.id.platenumber)).getText().toString());
        ((EditText) activity.findViewById(R.id.nif)).setText(nif);
        // A filled NIF alone does not enable the button.
        assertFalse(done.isEnabled());
        activity.findViewById(R.id.switch_user_declaration).performClick();
        assertTrue(done.isEnabled());
        // Returns right after the click; callers read the dialog that the server's answer brings.
        done.performClick();
        return activity;
    }
}
