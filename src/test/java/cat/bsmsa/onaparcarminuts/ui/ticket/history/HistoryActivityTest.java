/*
 * Checks the ticket history screen under Robolectric against the stub server. The rows helper
 * waits for the HistoryAdapter to hold an exact number of rows and lays the list out so view
 * holders exist. Tests call it both to wait for a state and to get the list. The main test goes
 * through a filter, mail selection, a refresh and sending, idling the looper or waiting on the
 * server between steps, and ends by reading the newest mail the stub server recorded.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.HistoryAdapter;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.HistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.State;

/**
 * The ticket history: the finished tickets of the last months, filtered by service, and the
 * receipts of the chosen ones mailed (still chosen after the list is refreshed).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    /**
     * Waiting for an exact count doubles as the assertion, since the test cannot go on until the
     * list shows that many rows. Laying out at 1080 by 1920 lets findViewHolderForAdapterPosition
     * return rows instead of null.
     */
    private static RecyclerView rows(HistoryActivity activity, int count) {
        TestServer.await(() -> {
            RecyclerView rows = activity.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() instanceof HistoryAdapter && rows.getAdapter().getItemCount() == count;
        });
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void aFilteredTicketIsChosenAndItsReceiptMailed() throws Exception {
        State.User user = SignedIn.as(context, "history@example.com");
        int parking = Tickets.onStreet(context, user);
        Tickets.stop(context, parking);
        // Two finished tickets, one street parking and one charge, so the unfiltered history shows
        // 2 rows.
        int charge = Tickets.finishedCharge(context, user).getTicketId();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        rows(activity, 2);

        shadowOf(activity).clickMenuItem(R.id.menu_option_filter);
        // Picks the filter_by_apparkb option. After btn_apply the list narrows to 1 row.
        activity.findViewById(R.id.filter_by_apparkb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_apply).performClick();
        rows(activity, 1);

        shadowOf(activity).clickMenuItem(R.id.menu_option_mail);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The current adapter is kept so that its replacement by the refresh can be detected.
        RecyclerView.Adapter<?> before = rows(activity, 1).getAdapter();
        rows(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // pulled to refresh: the list is rebuilt and the ticket stays checked
        ((HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)).onRefreshList();
        // Waits for a new adapter, so the checked-icon assertion runs on the rebuilt list.
        TestServer.await(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter() != before);
        assertTrue(rows(activity, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ticket_zone_icon_checked).isShown());
        shadowOf(activity).clickMenuItem(R.id.menu_option_send);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.receipts_going_to_be_sent_to_user_email), ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The send answer is a new dialog, so it is awaited before the mail is read.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());

        List<Map<String, Object>> mails = TestServer.state().mails;
        String body = mails.get(mails.size() - 1).get("body").toString();
        // The mail holds the charge ticket but not the parking ticket that the filter left out.
        assertTrue(body.contains("Ticket " + charge));
        assertTrue(!body.contains("Ticket " + parking));
    }

    @Test
    public void aChargeStillRunningIsLeftOutOfTheHistory() throws Exception {
        State.User user = SignedIn.as(context, "running@example.com");
        Tickets.finishedCharge(context, user);
        // The second charge is started but never finished.
        Tickets.charge(context, user);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Exactly one row, the finished charge, is expected.
        rows(activity, 1);
    }
}
