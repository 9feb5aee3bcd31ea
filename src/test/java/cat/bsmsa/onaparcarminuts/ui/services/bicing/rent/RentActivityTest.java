/*
 * Exercises the bike rental screen under Robolectric. Before each test, a rider with a unique name
 * is signed in with the bike service active, remote configuration is loaded and the camera
 * permission is granted. After each test, CodeImage.hide() clears the code image given to the
 * camera. One test feeds a scanned code, waits for the screen to finish, and checks the success
 * dialog and the trip's bike. The other test types an unknown code into the manual-entry dialog
 * and checks the refusal message, that no trip exists and that the screen stays open.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.rent;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.CodeImage;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;

import com.obteria.smou.bicing.api.model.CustomerTripBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * Renting a bike: the bike's QR code read by the camera (or its code typed), the unlock sent to the
 * bike share, and the open trip polled until it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private State.User user;

    @Before
    public void rider() throws Exception {
        FreshProcess.reset();
        // System.nanoTime() gives each test its own account, so a trip opened in one test is not
        // found in another.
        user = SignedIn.as(app, "rider" + System.nanoTime() + "@example.com");
        TestServer.state().activateService(user, State.BICING);
        RemoteConfig.load(app);
        // Granted up front so the screen can use the camera without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void cameraOff() {
        CodeImage.hide();
    }

    @Test
    public void aScannedBikeIsUnlockedAndItsTripFound() throws Exception {
        // The code the camera will read ends in M102, the bike id the final assertion expects on
        // the trip.
        CodeImage.show("https://bikes.example/M102");

        RentActivity activity = Robolectric.setupActivity(RentActivity.class);
        // The screen finishing itself is the signal that the unlock and the trip lookup have
        // completed.
        TestServer.await(activity::isFinishing);

        // the success dialog has closed itself with the screen
        assertEquals(app.getString(R.string.bicing_rent_bike_success_dialog),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        // Read back through the test helper to confirm the trip was actually opened for this
        // rider.
        CustomerTripBean trip = (CustomerTripBean) BikeShare.currentTrip(app);
        assertEquals("M102", trip.getBike().getObcn());
    }

    @Test
    public void aRefusedUnlockIsShownWithTheBikeShareMessage() throws Exception {
        RentActivity activity = Robolectric.setupActivity(RentActivity.class);
        activity.findViewById(R.id.write_qr_code).performClick();
        // Clicking the write-code button opens a dialog with an input field; idling lets it show
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog typing = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.input)).setText("X999");
        typing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waits until a new dialog replaces the typing one; that dialog carries the bike share's
        // message.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != typing);
        assertEquals("No docked bike X999", dialogText());
        assertEquals(null, BikeShare.currentTrip(app));
        // A refused unlock must leave the screen open for another try.
        assertTrue(!activity.isFinishing());
    }
}
