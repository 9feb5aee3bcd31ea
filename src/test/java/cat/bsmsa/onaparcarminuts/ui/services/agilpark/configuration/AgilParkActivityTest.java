/*
 * Exercises the car-park configuration screen against the test server. Each test uses
 * configuration() to sign in a new user with a card and two vehicles, opens the screen, and waits
 * until the finish button is enabled. The first test switches automatic entry on for one plate,
 * activates, and closes the success dialog. It then opens a second screen and checks that the
 * server kept the choice for that plate only. The second test activates with no switch on and
 * expects the warning dialog.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;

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
 * The car-park configuration: automatic entry chosen per vehicle, kept until the service is
 * activated and then sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AgilParkActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts from FreshProcess.reset() and a started
     * TestServer, in that order.
     */
    @Before
    public void server() throws Exception {
        FreshProcess.reset();
        TestServer.start();
    }

    @Test
    public void activatesTheServiceWithAutomaticEntryForAVehicle() throws Exception {
        Activity activity = configuration("agilpark-on@example.com");
        // row() picks the recycler item whose plate view reads 6666FFF, and the switch is read
        // from inside that item.
        Switch entry = row(activity, R.id.recycler_view, R.id.automatic_entry_car_platenumber, "6666FFF")
                .findViewById(R.id.automatic_entry_switch);
        entry.performClick();

        finish(activity).performClick();
        assertEquals(context.getString(R.string.service_enabled_successfully), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A new screen loads its state back from the server, and the wait ends once the finish
        // button shows the end label. The switches are only read after that point.
        Activity again = Robolectric.buildActivity(AgilParkActivity.class).setup().get();
        TestServer.await(() -> context.getString(R.string.end).contentEquals(finish(again).getText()));
        assertTrue(((Switch) row(again, R.id.recycler_view, R.id.automatic_entry_car_platenumber, "6666FFF")
                .findViewById(R.id.automatic_entry_switch)).isChecked());
        // The second vehicle was never touched, so its switch staying off shows that entry is
        // stored per vehicle.
        assertFalse(((Switch) row(again, R.id.recycler_view, R.id.automatic_entry_car_platenumber, "7777GGG")
                .findViewById(R.id.automatic_entry_switch)).isChecked());
    }

    @Test
    public void warnsWhenNoVehicleHasAutomaticEntry() throws Exception {
        Activity activity = configuration("agilpark-noentry@example.com");
        // No switch was turned on, so activating shows the warning instead of the success dialog.
        finish(activity).performClick();
        assertEquals(context.getString(R.string.any_allow_automatic_entry_info_dialog), dialogText());
    }

    /** The configuration screen of a new user with a card and two vehicles, once loaded. */
    private Activity configuration(String email) throws Exception {
        State.User user = SignedIn.as(context, email);
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        TestServer.state().seedVehicle(user, "6666FFF");
        TestServer.state().seedVehicle(user, "7777GGG");
        Activity activity = Robolectric.buildActivity(AgilParkActivity.class).setup().get();
        // An enabled finish button is the sign that the card and vehicles have loaded.
        TestServer.await(() -> finish(activity).isEnabled());
        return activity;
    }

    /**
     * The view is looked up on every call, so the helper works on whichever activity it is given.
     */
    private static Button finish(Activity activity) {
        return activity.findViewById(R.id.button_finish);
    }
}
