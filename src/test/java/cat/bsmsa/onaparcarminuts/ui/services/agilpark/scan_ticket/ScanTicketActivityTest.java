/*
 * Exercises the screen that scans a car-park ticket. Setup resets the process, starts the server
 * and grants the camera permission. scan() prepares a user with a card, two cars and the AGILPARK
 * service, then shows the code to read. The first test picks one car and checks the success
 * dialog. It then checks that the ticket screen started with that car's plate. The second test
 * expects an unknown code to be refused by name, and the third opens and closes the help page
 * through the menu.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.row;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cat.bsmsa.onaparcarminuts.CodeImage;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.fragments.InfoScanTicketFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;

import org.junit.After;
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
 * Scanning a car-park ticket through the camera stand-in: the server asks which car entered, the
 * ticket is linked to it; a code the server does not know is refused; the help page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTicketActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void camera() throws Exception {
        FreshProcess.reset();
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void cameraOff() {
        CodeImage.hide();
    }

    @Test
    public void linksTheScannedTicketToTheChosenCar() throws Exception {
        // The code is shown before the screen is built, so it is already there when the screen
        // starts reading.
        scan("scan-ticket@example.com", "AGP-1-0001");
        FragmentActivity activity = Robolectric.buildActivity(ScanTicketActivity.class).setup().get();

        // With two cars, the screen lists them for the user to choose from, and tapping the
        // 9999JJJ row answers the server's question.
        row(activity, R.id.recycler_view, R.id.vehicle_plate_number, "9999JJJ").performClick();

        String text = dialogText();
        // The dialog text is passed as the failure message, so a mismatch prints what the dialog
        // actually said.
        assertTrue(text, text.contains("Aparcament Pl. Catalunya") && text.contains("9999JJJ"));
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.parking_ticket_reading_success_title),
                ((TextView) success.findViewById(R.id.title)).getText().toString());
        // The negative button leads to the running ticket. Idling the looper lets the start be
        // recorded before started() reads it.
        success.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(activity, TicketCountUpActivity.class).getStringExtra("ticket").contains("9999JJJ"));
    }

    @Test
    public void aTicketTheServerDoesNotKnowIsRefused() throws Exception {
        scan("scan-unknown@example.com", "AGP-9-9999");
        // Only the setup is needed here, because the scan result shows up as a dialog without any
        // further action.
        Robolectric.buildActivity(ScanTicketActivity.class).setup();

        assertEquals("Unknown ticket AGP-9-9999", dialogText());
    }

    @Test
    public void theInfoMenuOpensTheHelpPage() throws Exception {
        // No user is signed in and no code is shown, since the help page needs neither.
        FragmentActivity activity = Robolectric.buildActivity(ScanTicketActivity.class).setup().get();

        // clickMenuItem sends the info item to the activity's options menu handler.
        shadowOf(activity).clickMenuItem(R.id.menu_option_info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof InfoScanTicketFragment);
        assertEquals(context.getString(R.string.more_info), activity.getTitle().toString());

        // Back pops the help page, and the title must return to the scan title, not stay on the
        // more-info title.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.scan_ticket), activity.getTitle().toString());
    }

    /** A signed-in user with the car-park service and two cars, holding the ticket to the camera. */
    private void scan(String email, String code) throws Exception {
        State.User user = SignedIn.as(context, email);
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        TestServer.state().seedVehicle(user, "8888HHH");
        TestServer.state().seedVehicle(user, "9999JJJ");
        TestServer.state().activateService(user, State.AGILPARK);
        CodeImage.show(code);
    }
}
