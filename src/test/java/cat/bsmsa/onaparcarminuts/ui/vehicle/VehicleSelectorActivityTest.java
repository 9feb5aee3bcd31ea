package cat.bsmsa.onaparcarminuts.ui.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * My vehicles: the list from the server, a car added through the form, and the plate check.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSelectorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private VehicleSelectorActivity open() {
        Intent intent = new Intent(context, VehicleSelectorActivity.class).setAction(VehicleSelectorActivity.ACTION_SHOW_SELECTOR);
        return Robolectric.buildActivity(VehicleSelectorActivity.class, intent).setup().get();
    }

    private static RecyclerView list(VehicleSelectorActivity activity, int size) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aCarIsAddedToTheList() throws Exception {
        State.User user = SignedIn.as(context, "cars@example.com");
        TestServer.state().seedVehicle(user, "1234BCD");
        VehicleSelectorActivity activity = open();
        list(activity, 1);

        activity.findViewById(R.id.add_vehicle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.name_vehicle)).setText("Van");
        ((EditText) activity.findViewById(R.id.matricula)).setText("5678fgh");
        activity.findViewById(R.id.button_add_vehicle).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.vehicle_added_successfully), text(saved));
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RecyclerView cars = list(activity, 2);
        assertTrue(((TextView) cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vehicle_plate_number)).getText().toString().contains("5678FGH"));
    }
}
