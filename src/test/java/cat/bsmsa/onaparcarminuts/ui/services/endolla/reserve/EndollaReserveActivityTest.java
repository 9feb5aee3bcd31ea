/*
 * Tests charge point lists and reservation. Before each test, the process state is reset, the test
 * server is started and the Api is initialised. The main test creates a driver with an electric
 * car and checks that station ES-101 lists one point for vehicle type 1. It reserves a plug
 * through the reserve screen, then has a second driver ask for the same station and expects the
 * no-points dialog. Two shorter tests cover a list built by a fragment with its flag off and a
 * station id the server cannot find. The rows helper counts rows only once the charge point
 * adapter is set, and the row helper lays the list out to reach a row.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.Driver;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.ChargePointsListActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment.SelectChargePointAdapter;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment.SelectChargePointFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A station's charge points, and a charge point reserved for the driver's electric car; once it is
 * reserved, others find no free point there.
 */
@RunWith(RobolectricTestRunner.class)
public class EndollaReserveActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void configuration() throws Exception {
        FreshProcess.reset();
        TestServer.start();
        // Initialised after the test server is started, once for each test.
        Api.getInstance(context).init();
    }

    @Test
    public void aChargePointIsReservedAndThenNoLongerFree() throws Exception {
        Driver.withElectricCar(context, "reserve@example.com");
        ChargePointsListActivity points = Robolectric.buildActivity(ChargePointsListActivity.class, new Intent(context, ChargePointsListActivity.class)
                .putExtra(ChargePointsListActivity.EXTRA_STATION_ID, "ES-101")
                .putExtra(ChargePointsListActivity.EXTRA_FILTER_TYPE_VEHICLE, 1)).setup().get();
        // One point for this vehicle type before any reservation is made.
        TestServer.await(() -> rows(points) == 1);

        // shown before it starts, so that its steps are on screen whenever the server answers
        EndollaReserveActivity activity = Robolectric.buildActivity(EndollaReserveActivity.class, new Intent(context, EndollaReserveActivity.class)
                .putExtra(EndollaReserveActivity.EXTRA_CHARGE_STATION_ID, "ES-101")).create().visible().start().resume().get();
        // the only electric car is taken at once; the station has a car point and a motorbike point
        TestServer.await(() -> rows(activity) == 2);
        // Tapping the first row opens a dialog of plugs.
        row(activity, 0).performClick();
        AlertDialog plugs = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the plug at position 1, the second one.
        plugs.getListView().performItemClick(null, 1, 1);
        // The reserve button may be absent or disabled until the choice is processed, so both
        // conditions are awaited.
        TestServer.await(() -> activity.findViewById(R.id.btn_reserve) != null && activity.findViewById(R.id.btn_reserve).isEnabled());
        activity.findViewById(R.id.btn_reserve).performClick();
        // The screen finishing marks the reservation as made.
        TestServer.await(activity::isFinishing);

        // A second driver with another electric car asks for the same station and vehicle type.
        Driver.withElectricCar(context, "late@example.com");
        ChargePointsListActivity late = Robolectric.buildActivity(ChargePointsListActivity.class, new Intent(context, ChargePointsListActivity.class)
                .putExtra(ChargePointsListActivity.EXTRA_STATION_ID, "ES-101")
                .putExtra(ChargePointsListActivity.EXTRA_FILTER_TYPE_VEHICLE, 1)).setup().get();
        // The refusal comes as a new showing dialog, distinct from the plug dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != plugs && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No charge points available",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aListAskedByStationAndTypeAsNotSelectableShowsNoNextArrow() {
        ChargePointsListActivity points = Robolectric.buildActivity(ChargePointsListActivity.class, new Intent(context, ChargePointsListActivity.class)
                .putExtra(ChargePointsListActivity.EXTRA_STATION_ID, "ES-102")).setup().get();
        points.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, SelectChargePointFragment.newInstance("ES-102", 1, false)).commitNow();
        TestServer.await(() -> rows(points) == 1);
        // With that flag off, the row's next arrow must be hidden.
        assertEquals(View.GONE, row(points, 0).findViewById(R.id.icon_next).getVisibility());
    }

    @Test
    public void aStationTheServerCannotFindShowsItsErrorWithTryAgain() {
        // ES-102/1 is an id the server does not find; the screen is expected to show an error
        // dialog.
        Robolectric.buildActivity(ChargePointsListActivity.class, new Intent(context, ChargePointsListActivity.class)
                .putExtra(ChargePointsListActivity.EXTRA_STATION_ID, "ES-102/1")).setup();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The neutral button offers another attempt.
        assertEquals(context.getString(R.string.try_again),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static int rows(android.app.Activity activity) {
        RecyclerView list = list(activity);
        // Returns -1 while the list or the charge point adapter is missing, so waits on a row
        // count keep polling instead of failing on null.
        return list != null && list.getAdapter() instanceof SelectChargePointAdapter ? list.getAdapter().getItemCount() : -1;
    }

    private static View row(android.app.Activity activity, int position) {
        RecyclerView list = list(activity);
        // Measuring and laying out creates the row views, and idling runs posted work, before the
        // view holder is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
