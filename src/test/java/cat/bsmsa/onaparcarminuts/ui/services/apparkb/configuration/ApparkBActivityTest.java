/*
 * Exercises the street-parking configuration screen against the test server. The first test loads
 * a user with a vehicle and a card and sets the reminder to 20 minutes through the number picker
 * dialog. It then switches the reminder off, activates the service, and reopens the screen to see
 * the end label. The second test, with no vehicle, expects activation to be blocked and the
 * add-vehicle form to open. The third checks that this form is still there after the activity is
 * recreated.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.PayingCard;

/**
 * The street-parking configuration: card and vehicle loaded from the server, the end-of-time
 * reminder and its minutes, and the activation of the service.
 */
@RunWith(RobolectricTestRunner.class)
public class ApparkBActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        FreshProcess.reset();
        TestServer.start();
    }

    @Test
    public void setsTheReminderAndActivatesTheService() throws Exception {
        State.User user = SignedIn.as(context, "apparkb-config@example.com");
        TestServer.state().seedVehicle(user, "3333CCC");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        Activity activity = Robolectric.buildActivity(ApparkBActivity.class).setup().get();
        Button finish = activity.findViewById(R.id.button_finish);
        // The finish button becomes enabled once the card and vehicle have loaded, and before that
        // its label and the card layout are not meaningful.
        TestServer.await(finish::isEnabled);
        assertEquals(context.getString(R.string.activate), finish.getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.credit_card_configurated_layout).getVisibility());

        activity.findViewById(R.id.value_active_advise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker minutes = picker.findViewById(R.id.numberPicker1);
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // directly with the old value and 20.
        shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, minutes.getValue(), 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20", ((TextView) activity.findViewById(R.id.value_active_advise)).getText().toString());
        // The minutes are saved to ApparkBPreferences as soon as the dialog is confirmed, before
        // the service is activated.
        assertEquals(20, ApparkBPreferences.getInstance(context).getApparkBConfig().getMinutesAdvise());

        // The switch starts on here, so this click turns the reminder off and also disables the
        // minutes field.
        activity.findViewById(R.id.switch_active_advise).performClick();
        assertFalse(ApparkBPreferences.getInstance(context).getApparkBConfig().isActiveAdvise());
        assertFalse(activity.findViewById(R.id.value_active_advise).isEnabled());

        finish.performClick();
        assertEquals(context.getString(R.string.service_enabled_successfully), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A new screen reads the service state back from the server, and the end label replaces
        // the activate label once the service is on.
        Button again = Robolectric.buildActivity(ApparkBActivity.class).setup().get().findViewById(R.id.button_finish);
        TestServer.await(() -> context.getString(R.string.end).contentEquals(again.getText()));
    }

    @Test
    public void withoutAVehicleItCannotBeActivated() throws Exception {
        State.User user = SignedIn.as(context, "apparkb-nocar@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        FragmentActivity activity = Robolectric.buildActivity(ApparkBActivity.class).setup().get();
        // Without a vehicle the finish button never becomes enabled, so the hidden loading view is
        // what marks the end of loading.
        TestServer.await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);

        assertFalse(activity.findViewById(R.id.button_finish).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_vehicle_layout).getVisibility());
        activity.findViewById(R.id.button_add_vehicle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding a vehicle replaces the content of R.id.fragment with the add-vehicle form, and
        // idling the looper lets that transaction commit first.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof AddVehicleFragment);
    }

    @Test
    public void theAddVehicleFormOutlivesARotation() throws Exception {
        State.User user = SignedIn.as(context, "apparkb-rotate@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        ActivityController<ApparkBActivity> controller = Robolectric.buildActivity(ApparkBActivity.class).setup();
        TestServer.await(() -> controller.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        controller.get().findViewById(R.id.button_add_vehicle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // form must come back from the saved fragment state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof AddVehicleFragment);
    }
}
