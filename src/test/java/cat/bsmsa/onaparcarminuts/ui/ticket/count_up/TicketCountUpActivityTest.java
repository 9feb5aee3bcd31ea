/*
 * Drives the running-ticket screen under Robolectric against the stub server, one test per kind of
 * ticket: street parking, car park and charge. Each test signs a user in, creates a ticket through
 * Tickets and opens TicketCountUpActivity with Tickets.countUp. It then taps views, waiting on
 * TestServer.await where a server answer is needed and idling the main looper where a dialog is
 * posted. The @Before reset and the @After CodeImage.hide run around every test, so neither
 * process state nor a code set for scanning carries into the next one. Both voucher tests share
 * applyTheOnlyVoucher, which expects exactly one voucher in the selector.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.CodeImage;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot.KnotScanActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.VoucherAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * The running ticket: live time, current price or energy, vouchers applied, the scooter panel of a
 * car park, the stop with its confirmation and the finished screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketCountUpActivityTest {

    /**
     * One application context serves every sign-in, ticket helper and string lookup in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test, so users, tickets and cached data left by the previous test are
        // gone.
        FreshProcess.reset();
    }

    @After
    public void blindCamera() {
        // Clears the code set by CodeImage.show after each test, so a later scan cannot read a
        // leftover voucher.
        CodeImage.hide();
    }

    /**
     * Reads a dialog view's text as a string. An id that is absent or not a TextView ends the test
     * with an exception rather than a failed assertion.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aStreetParkingTicketCountsUpShowsItsPriceAndStops() throws Exception {
        State.User user = SignedIn.as(context, "countup@example.com");
        TicketCountUpActivity activity = Tickets.countUp(context, Tickets.onStreet(context, user), null);

        // The timer view may not exist until the ticket has loaded, so the null check comes first.
        // The expected "00:10," includes the trailing comma exactly as the view shows it.
        TestServer.await(() -> activity.findViewById(R.id.count_up_hhmm) != null
                && ((TextView) activity.findViewById(R.id.count_up_hhmm)).getText().toString().equals("00:10,"));
        activity.findViewById(R.id.fab_price).performClick();
        // Waiting for R.id.price inside the latest dialog keeps the dialog from being read before
        // it has its content.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.price) != null);
        Dialog price = ShadowDialog.getLatestDialog();
        assertEquals("0,46 €", text(price, R.id.price));
        price.dismiss();

        activity.findViewById(R.id.btn_finish_parking).performClick();
        // The confirmation dialog is posted to the main looper, so the looper is idled before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.confirm_end_parking_msg), text(confirm, R.id.text));
        // Confirming stops the ticket on the server, and the finished screen with its see-ticket
        // button appears only after that answer.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> activity.findViewById(R.id.btn_see_ticket) != null);
        activity.findViewById(R.id.btn_see_ticket).performClick();
        // Seeing the ticket starts the receipt screen and also finishes the count-up.
        assertEquals(TicketDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTicketStoppedElsewhereIsNotStoppedAgain() throws Exception {
        State.User user = SignedIn.as(context, "stopped@example.com");
        int ticketId = Tickets.onStreet(context, user);
        // The id is kept so the ticket can be stopped on the server while the screen still shows
        // it running.
        TicketCountUpActivity activity = Tickets.countUp(context, ticketId, null);
        // Waits for an enabled stop button, so the server-side stop below happens only after the
        // screen has loaded its running ticket.
        TestServer.await(() -> activity.findViewById(R.id.btn_finish_parking) != null && activity.findViewById(R.id.btn_finish_parking).isEnabled());
        Tickets.stop(context, ticketId);

        activity.findViewById(R.id.btn_finish_parking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a new, showing dialog other than the confirmation. The finished screen must
        // not appear, so btn_see_ticket stays null.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, activity.findViewById(R.id.btn_see_ticket));
    }

    @Test
    public void aVoucherChosenForACarParkTicketIsApplied() throws Exception {
        State.User user = SignedIn.as(context, "carpark@example.com");
        int ticketId = Tickets.carPark(context, user, "AGP-2-0001").getTicketId();
        Tickets.voucher(context, "VOUCHER-30M-P2");
        // VOUCHER_LIST opens the screen straight on the voucher selector rather than on the
        // count-up.
        TicketCountUpActivity activity = Tickets.countUp(context, ticketId, TicketCountUpActivity.FragmentName.VOUCHER_LIST);
        applyTheOnlyVoucher(activity);
        // After the voucher is applied, the count-up totals the voucher time. The text is compared
        // exactly.
        assertEquals("30min in total", ((TextView) activity.findViewById(R.id.time_vouchers)).getText().toString());
    }

    @Test
    public void aVoucherScannedFromARunningCarParkTicketIsAppliedToIt() throws Exception {
        State.User user = SignedIn.as(context, "scan-for-ticket@example.com");
        // Camera permission is granted up front, so pressing scan goes to the scanner without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Sets the code the scan will read. The @After hook removes it again.
        CodeImage.show("VOUCHER-1H-P1");
        TicketCountUpActivity activity = Tickets.countUp(context, Tickets.carPark(context, user).getTicketId(), null);

        // The add-vouchers button must be visible, not only inflated, before it is tapped.
        TestServer.await(() -> activity.findViewById(R.id.btn_add_vouchers) != null && activity.findViewById(R.id.btn_add_vouchers).isShown());
        activity.findViewById(R.id.btn_add_vouchers).performClick();
        TestServer.await(() -> activity.findViewById(R.id.btn_scan) != null);
        activity.findViewById(R.id.btn_scan).performClick();
        // The scan result is shown for confirmation, with the scanned voucher's number in
        // ticket_number.
        TestServer.await(() -> activity.findViewById(R.id.confirm) != null);
        assertEquals("V0001", ((TextView) activity.findViewById(R.id.ticket_number)).getText().toString());
        // Confirming leads to the voucher selector, where applyTheOnlyVoucher picks the scanned
        // voucher.
        activity.findViewById(R.id.confirm).performClick();
        applyTheOnlyVoucher(activity);
        // The expected text has two spaces between "1h" and "in". The comparison is exact, so any
        // change to that format breaks this test.
        assertEquals("1h  in total", ((TextView) activity.findViewById(R.id.time_vouchers)).getText().toString());
    }

    /** Chooses the one voucher of the selector and applies it; the count-up shows it. */
    private static void applyTheOnlyVoucher(TicketCountUpActivity activity) {
        // The check asks for a VoucherAdapter holding exactly one item, so it passes only once the
        // voucher list is loaded.
        TestServer.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() instanceof VoucherAdapter && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView vouchers = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates view holders only when laid out. Measuring and laying it out at
        // 1080 by 1920 makes findViewHolderForAdapterPosition(0) return a row instead of null.
        vouchers.measure(0, 0);
        vouchers.layout(0, 0, 1080, 1920);
        // The tap goes to R.id.card inside the row, not to the row view itself.
        vouchers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        // Idling lets the selection take effect before continue is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.continue_btn).performClick();

        // Back on the count-up, the voucher count is read only once its view is visible.
        TestServer.await(() -> activity.findViewById(R.id.num_vouchers) != null && activity.findViewById(R.id.num_vouchers).isShown());
        assertEquals("1 voucher", ((TextView) activity.findViewById(R.id.num_vouchers)).getText().toString());
    }

    @Test
    public void aChargeShowsTheEnergyDelivered() throws Exception {
        State.User user = SignedIn.as(context, "energy@example.com");
        TicketCountUpActivity activity = Tickets.countUp(context, Tickets.charge(context, user).getTicketId(), null);

        // For a charge, the price button is awaited until it is shown, not just until it exists.
        TestServer.await(() -> activity.findViewById(R.id.fab_price) != null && activity.findViewById(R.id.fab_price).isShown());
        activity.findViewById(R.id.fab_price).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.price) != null);
        Dialog energy = ShadowDialog.getLatestDialog();
        // For a charge, the same dialog is titled with energy delivered and shows kWh with a dot
        // as the decimal separator, unlike the comma in the parking price.
        assertEquals(context.getString(R.string.energy_delivered), text(energy, R.id.title));
        assertEquals("0.00 kWh", text(energy, R.id.price));
    }

    @Test
    public void aCarParkTicketOffersAScooterOnceItsConditionsAreAccepted() throws Exception {
        // Loaded before the activity is built, so the screen has the remote configuration values
        // from its start.
        RemoteConfig.load(context);
        State.User user = SignedIn.as(context, "knot@example.com");
        int ticketId = Tickets.carPark(context, user, "AGP-1-0002").getTicketId();
        TicketCountUpActivity activity = Tickets.countUp(context, ticketId, null);

        // The scooter panel is used only once it is shown on screen.
        TestServer.await(() -> activity.findViewById(R.id.content_scan_knot) != null && activity.findViewById(R.id.content_scan_knot).isShown());
        activity.findViewById(R.id.btn_scan_knot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog conditions = (AlertDialog) ShadowDialog.getLatestDialog();
        // The accept button stays disabled until the conditions checkbox is ticked.
        assertFalse(conditions.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        conditions.findViewById(R.id.knot_service_conditions_checkbox).performClick();
        conditions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Fetches the intent that the activity started for KnotScanActivity.
        Intent scan = started(activity, KnotScanActivity.class);
        // The default of -1 makes a missing TICKET_ID extra fail the comparison instead of
        // matching by chance.
        assertEquals(ticketId, scan.getIntExtra("TICKET_ID", -1));
    }
}
