/*
 * Checks the vehicle list screen under Robolectric against the stub server. Cars are seeded on the
 * server, the selector is opened with its show action, and list waits for an exact number of rows
 * and lays them out so rows can be tapped. Tapping a row opens the edit form in the same activity,
 * and each save, removal or answer comes back as a new dialog that tests wait for by comparing it
 * with the previous one. The tow tests load remote configuration and either start
 * TowConfigurationActivity or switch the notice off through a confirmation and a toast.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.services.tow.RequestActivationTask;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListAdapter;

import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * My vehicles: the list from the server, a car added, the plate check, a car removed (but not the
 * last one a service needs) and the tow notice switch.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSelectorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test, so cars, services and users from earlier tests are gone.
        FreshProcess.reset();
    }

    private VehicleSelectorActivity open() {
        // ACTION_SHOW_SELECTOR opens the activity on the list of cars.
        Intent intent = new Intent(context, VehicleSelectorActivity.class).setAction(VehicleSelectorActivity.ACTION_SHOW_SELECTOR);
        return Robolectric.buildActivity(VehicleSelectorActivity.class, intent).setup().get();
    }

    private static RecyclerView list(VehicleSelectorActivity activity, int size) {
        // Waiting for an exact count also acts as the assertion. The layout afterwards lets
        // findViewHolderForAdapterPosition return rows.
        TestServer.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() instanceof VehicleListAdapter && list.getAdapter().getItemCount() == size;
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aCarIsAddedToTheListAndEdited() throws Exception {
        State.User user = SignedIn.as(context, "cars@example.com");
        // One car is on the server first, so the list starts with 1 row.
        TestServer.state().seedVehicle(user, "1234BCD");
        VehicleSelectorActivity activity = open();
        list(activity, 1);

        activity.findViewById(R.id.add_vehicle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.name_vehicle)).setText("Van");
        ((EditText) activity.findViewById(R.id.matricula)).setText("5678fgh");
        activity.findViewById(R.id.button_add_vehicle).performClick();
        // The save answer shows as a dialog once the server replies.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.vehicle_added_successfully), text(saved));
        // Dismissing it returns to the list, which is then awaited at two rows with the new car at
        // position 1.
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RecyclerView cars = list(activity, 2);
        assertTrue(((TextView) cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vehicle_plate_number)).getText().toString().contains("5678FGH"));

        // Tapping a saved car opens the same form for editing, so the same button now updates the
        // car instead of adding one.
        cars.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.name_vehicle)).setText("Family van");
        activity.findViewById(R.id.button_add_vehicle).performClick();
        // The earlier dialog stays the latest until a new one shows, so the wait compares against
        // saved.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != saved && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.vehicle_updated_successfully), text((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aPlateThatIsNotValidIsSavedOnlyAsInternational() throws Exception {
        SignedIn.as(context, "abroad@example.com");
        VehicleSelectorActivity activity = open();
        // With no cars, the empty view shows once the server's empty list arrives.
        TestServer.await(() -> activity.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.add_vehicle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.name_vehicle)).setText("Rental");
        ((EditText) activity.findViewById(R.id.matricula)).setText("AB-123-CD");
        activity.findViewById(R.id.button_add_vehicle).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.is_international_platenumber), text(question));
        // Answering yes saves the car and shows the added message.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.vehicle_added_successfully), text((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aCarIsRemovedButNotTheLastOneOfAParkingService() throws Exception {
        State.User user = SignedIn.as(context, "remove@example.com");
        // With the APPARKB service active, the user must keep at least one car.
        TestServer.state().activateService(user, State.APPARKB);
        TestServer.state().seedVehicle(user, "1111BBB");
        TestServer.state().seedVehicle(user, "2222CCC");
        VehicleSelectorActivity activity = open();

        // The loop runs twice. With 2 cars the removal succeeds; with 1 car the answer is
        // needs_one_vehicle and the car stays.
        for (int cars = 2; cars >= 1; cars--) {
            list(activity, cars).findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.button_remove).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(context.getString(R.string.confirm_delete_vehicle), text(confirm));
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits for the result dialog that replaces the confirmation.
            TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(context.getString(cars == 2 ? R.string.delete_vehicle_successfully : R.string.needs_one_vehicle), text(result));
            result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Back leaves the edit form, and the list still holds the one remaining car.
        activity.onBackPressed();
        list(activity, 1);
    }

    @Test
    public void aSavedCarOpensTheTowNoticeActivation() throws Exception {
        RemoteConfig.load(context);
        State.User user = SignedIn.as(context, "tow@example.com");
        // seedVehicle returns the car's id, which the tow intent must carry.
        int car = TestServer.state().seedVehicle(user, "3333DDD");
        VehicleSelectorActivity activity = open();
        list(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the tow notice off, the switch starts the configuration screen instead of turning
        // the notice on directly.
        activity.findViewById(R.id.tow_switch).performClick();
        Intent tow = shadowOf(activity).getNextStartedActivity();
        assertEquals(TowConfigurationActivity.class.getName(), tow.getComponent().getClassName());
        // The default of -1 makes a missing VEHICLE_ID extra fail the comparison.
        assertEquals(car, tow.getIntExtra("VEHICLE_ID", -1));
    }

    @Test
    public void aTowNoticeTurnedOffCanBeTurnedOnAgain() throws Exception {
        RemoteConfig.load(context);
        State.User user = SignedIn.as(context, "tow-off@example.com");
        int car = TestServer.state().seedVehicle(user, "4444FFF");
        // A one-element array lets the anonymous class set the flag, since a captured local must
        // be effectively final.
        boolean[] on = {false};
        // Turns the tow notice on for the car through the task before the screen opens. Only
        // success sets the flag and the other callbacks do nothing, so a failure leaves the wait
        // below unmet.
        new RequestActivationTask(context, car, "12345678Z", true) {
            @Override
            public void success(Vehicle vehicle) {
                on[0] = true;
            }

            @Override
            protected void noUserLogged() {
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
            }
        }.execute();
        TestServer.await(() -> on[0]);
        VehicleSelectorActivity activity = open();
        list(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CompoundButton tow = activity.findViewById(R.id.tow_switch);
        // The switch shows the notice as on, as the server now holds it.
        assertTrue(tow.isChecked());
        // Turning the notice off asks for confirmation first.
        tow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.disable_tow_confirm), text(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Turning off ends in a toast rather than a dialog, so the wait reads the latest toast
        // text.
        TestServer.await(() -> context.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tow.isChecked());

        // Once off, a tap opens the configuration screen again, as in the test above, with no
        // confirmation.
        tow.performClick();
        Intent activation = shadowOf(activity).getNextStartedActivity();
        assertEquals(TowConfigurationActivity.class.getName(), activation.getComponent().getClassName());
    }
}
