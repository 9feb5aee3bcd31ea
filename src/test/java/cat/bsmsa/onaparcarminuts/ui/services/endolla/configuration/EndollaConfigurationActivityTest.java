/*
 * Tests the charging configuration screen. A user with a card and one car is seeded without the
 * charging service. The test waits for the one-row car list, flips the row's electric switch,
 * picks the first grouping in the dialog and confirms. It then waits for the row to show a vehicle
 * type, presses finish, and checks the success dialog.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Switch;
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
import stubserver.PayingCard;

/**
 * The charging configuration: a car turned electric with a grouping, and the charging service
 * activated for it.
 */
@RunWith(RobolectricTestRunner.class)
public class EndollaConfigurationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCarIsMadeElectricAndTheServiceActivated() throws Exception {
        State.User user = SignedIn.as(context, "electric@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        TestServer.state().seedVehicle(user, "5555EVS");

        EndollaConfigurationActivity activity = Robolectric.setupActivity(EndollaConfigurationActivity.class);
        RecyclerView cars = activity.findViewById(R.id.recycler_view);
        // The list is filled from the server asynchronously; one row matches the single seeded
        // car.
        TestServer.await(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1);
        // Measuring and laying out gives the RecyclerView its row views so the switch can be
        // found; idling then runs posted layout work.
        cars.measure(0, 0);
        cars.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        ((Switch) cars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_electric)).performClick();
        AlertDialog groupings = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the grouping at list position 0.
        groupings.getListView().performItemClick(null, 0, 0);
        groupings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is measured and laid out again in each check because rows may rebind after the
        // server answers; the row counts as updated once its vehicle-type text is non-empty.
        TestServer.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(0) != null
                    && ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_vehicle)).getText().length() > 0;
        });

        activity.findViewById(R.id.button_finish).performClick();
        // A showing dialog other than the groupings one is the result of finishing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != groupings && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.service_enabled_successfully),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }
}
