/*
 * Checks the receipt screen for finished tickets under Robolectric against the stub server. Each
 * test creates and finishes a ticket through Tickets or the server state, then opens
 * TicketDetailActivity with open, which waits until the receipt list has rows. A test then reads
 * those rows with rows or mails the receipt from the send menu. The mail tests check both the
 * dialog shown after sending and the newest mail the stub server recorded, read through lastMail.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.State;

/**
 * The receipt of a finished ticket, and mailing it as a receipt or, for a charge, as an invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test, so users, tickets and mails from an earlier test do not cross
        // over.
        FreshProcess.reset();
    }

    private TicketDetailActivity open(int ticketId) {
        Intent intent = new Intent(context, TicketDetailActivity.class).putExtra(TicketDetailActivity.Params.TICKET_ID, ticketId);
        // setup() takes the activity through create, start and resume with the ticket id in the
        // intent.
        TicketDetailActivity activity = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
        // The rows arrive from the server after setup, so the helper waits until the adapter holds
        // at least one.
        TestServer.await(() -> {
            RecyclerView rows = activity.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        return activity;
    }

    /** The receipt's rows as they are drawn: title -> value. */
    private static Map<String, String> rows(TicketDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is created and bound through the adapter directly instead of by layout, so
            // every row is read whatever the list's on-screen size.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            TextView desc = row.itemView.findViewById(R.id.desc);
            // Rows without a desc view are skipped. A title that repeats overwrites the earlier
            // value in the map.
            if (desc != null) rows.put(((TextView) row.itemView.findViewById(R.id.title)).getText().toString(), desc.getText().toString());
        }
        return rows;
    }

    private static AlertDialog mailSent(TicketDetailActivity activity, AlertDialog before) {
        // Waits for a dialog that differs from before and is showing, which is the answer to the
        // send request.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Map<String, Object> lastMail() {
        List<Map<String, Object>> mails = TestServer.state().mails;
        // Returns the newest recorded mail. With no mail, the index is -1 and get throws.
        return mails.get(mails.size() - 1);
    }

    @Test
    public void aParkingReceiptIsShownAndMailed() throws Exception {
        State.User user = SignedIn.as(context, "receipt@example.com");
        int ticketId = Tickets.onStreet(context, user);
        // The ticket is stopped first, so the receipt screen opens on a finished ticket.
        Tickets.stop(context, ticketId);
        TicketDetailActivity activity = open(ticketId);
        assertEquals(context.getString(R.string.parking_receipt), ((TextView) activity.findViewById(R.id.ticket_title)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_option_send);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        // For a parking receipt the extra buttons are gone, so the positive button sends it as a
        // receipt. The charge test taps send_bill instead.
        assertEquals(View.GONE, send.findViewById(R.id.buttons_wrapper).getVisibility());
        send.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog sent = mailSent(activity, send);
        assertEquals(context.getString(R.string.operation_success), ((TextView) sent.findViewById(R.id.text)).getText().toString());
        assertEquals("receipt@example.com", lastMail().get("to"));
        // The body is matched on "Ticket " followed by the ticket id.
        assertTrue(lastMail().get("body").toString().contains("Ticket " + ticketId));
    }

    @Test
    public void aParkingReceiptShowsHowLongTheCarWasParked() throws Exception {
        State.User user = SignedIn.as(context, "duration@example.com");
        int ticketId = Tickets.onStreet(context, user);
        Tickets.stop(context, ticketId);
        // The row is looked up by its localized title, and its value is compared exactly.
        assertEquals("10 min", rows(open(ticketId)).get(context.getString(R.string.duration)));
    }

    @Test
    public void aChargeIsMailedAsAnInvoice() throws Exception {
        State.User user = SignedIn.as(context, "invoice@example.com");
        int ticketId = Tickets.finishedCharge(context, user).getTicketId();
        TicketDetailActivity activity = open(ticketId);
        assertEquals(context.getString(R.string.charge_summary), ((TextView) activity.findViewById(R.id.ticket_title)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_option_send);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        // send_bill mails the charge as an invoice, and the success text differs from the one for
        // a receipt.
        send.findViewById(R.id.send_bill).performClick();
        AlertDialog sent = mailSent(activity, send);
        assertEquals(context.getString(R.string.invoice_email_sended_successfully), ((TextView) sent.findViewById(R.id.text)).getText().toString());
        assertTrue(lastMail().get("body").toString().contains("Invoice for ticket " + ticketId));
    }

    @Test
    public void aCarParkReceiptShowsTheCarParkAndTheVoucherDiscount() throws Exception {
        State.User user = SignedIn.as(context, "carpark-receipt@example.com");
        int ticketId = Tickets.carPark(context, user).getTicketId();
        // A voucher is applied before the ticket ends, so the receipt has a discount row.
        Tickets.use(context, ticketId, Tickets.voucher(context, "VOUCHER-1H-P1").getCouponId());
        // Ends the car park stay on the server, which finishes the ticket before the screen opens.
        TestServer.state().leaveCarPark(user, ticketId);
        TicketDetailActivity activity = open(ticketId);

        Map<String, String> rows = rows(activity);
        assertEquals("Aparcament Pl. Catalunya", rows.get(context.getString(R.string.parking_lot)));
        // With no code given, Tickets.carPark leads to this rotation ticket, unlike the explicit
        // codes in the count-up tests.
        assertEquals("AGP-1-0001", rows.get(context.getString(R.string.rotation_ticket)));
        assertEquals("3,60 €", rows.get(context.getString(R.string.discounts)));
    }
}
