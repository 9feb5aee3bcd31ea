/*
 * Drives the active-ticket panel in two ways. The first test is end to end: a signed-in user, a
 * payment card and a street ticket are set up on the test server, then the main screen's map and
 * list are used to stop the ticket. It waits for the row and for a map marker tagged with the
 * ticket id, confirms the stop in the dialog, and checks the finishing intent and that the panel
 * and marker go away. The second test feeds three hand-made tickets to a bare RecyclerView and
 * checks that a recycled row shows only its current ticket's time.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import stubserver.State;
import stubserver.PayingCard;

/**
 * The main screen's panel of active tickets: a parking started elsewhere shows with its running
 * time and its car on the map, and stopping it there ends the ticket on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the stop button draws its word into a bitmap
public class TicketCountUpAdapterTest {

    /**
     * Application context used for signing in, for string lookups and for creating the ticket.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test, so a ticket or user from one test does not appear in the next.
        FreshProcess.reset();
    }

    @Test
    public void anActiveParkingCountsUpOnTheMapAndIsStoppedFromThePanel() throws Exception {
        // User, card and on-street ticket all exist before the main screen opens, so its fetch can
        // find exactly one active ticket.
        State.User user = SignedIn.as(context, "panel@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        int ticketId = Tickets.onStreet(context, user);

        // The location is set before the screen opens.
        MainScreen.locatedAt(41.3925, 2.1589);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        RecyclerView panel = main.findViewById(R.id.recycler_view_tickets);
        // The adapter arrives only after the server answers, so getAdapter() can be null until
        // then and is checked first.
        TestServer.await(() -> panel.getAdapter() != null && panel.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The int id is boxed so that Integer.equals can compare it with each marker's Object tag.
        TestServer.await(() -> map.getMarkers().stream().anyMatch(marker -> ((Integer) ticketId).equals(marker.getTag())));
        // A manual measure and layout makes the list create its rows; without it
        // findViewHolderForAdapterPosition(0) returns null.
        panel.measure(0, 0);
        panel.layout(0, 0, 1080, 400);
        View row = panel.findViewHolderForAdapterPosition(0).itemView;
        // Waiting for non-empty hh:mm text shows the row has been filled with a running time
        // before it is stopped.
        TestServer.await(() -> !((TextView) row.findViewById(R.id.active_ticket_hhmm)).getText().toString().isEmpty());

        row.findViewById(R.id.active_ticket_stop).performClick();
        // Idling the main looper lets the click's queued work show the confirmation dialog before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MainScreen.dialogWith(context.getString(R.string.confirm_end_parking_msg)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // started() waits for the next started activity and fails unless it is
        // TicketCountUpActivity.
        Intent finished = started(main, TicketCountUpActivity.class);
        assertEquals("FINISH_TICKET", finished.getAction());
        // The panel hides once no active ticket is left.
        TestServer.await(() -> panel.getVisibility() == View.GONE);
        assertFalse(map.getMarkers().stream().anyMatch(marker -> ((Integer) ticketId).equals(marker.getTag())));
    }

    @Test
    public void aRowScrolledOntoAnotherTicketShowsOnlyThatTicketsTime() {
        // A plain Activity hosts the list, so the adapter is exercised without the main screen or
        // the server.
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        // With a view cache of 0, a row scrolled off screen goes straight to the recycled pool and
        // must be rebound, instead of being kept bound to its old ticket.
        rows.setItemViewCacheSize(0);
        // Ticket ids 1, 2 and 3 started 1, 2 and 3 hours ago.
        rows.setAdapter(new TicketCountUpAdapter(activity, List.of(startedHoursAgo(1, 1), startedHoursAgo(2, 2), startedHoursAgo(3, 3)), null));
        View first = onlyRowAt(rows, 0);
        // assertSame proves the row view bound to the 1-hour ticket was reused for the 3-hour one,
        // so the later checks test a rebound row.
        assertSame(first, onlyRowAt(rows, 2));

        // Twenty steps of 100 ms give two seconds of main-looper time, and the text is checked
        // after every step, so later updates to the row are covered and not just the first bind.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("03:00,", ((TextView) first.findViewById(R.id.active_ticket_hhmm)).getText().toString());
        }
    }

    /** Scrolls a one-pixel-high list row by row to the position; the only row it then shows. */
    private static View onlyRowAt(RecyclerView rows, int position) {
        // Runs position + 1 times, e.g. three scrolls (0, 1, 2) for position 2, so each row in
        // turn becomes the single visible one.
        for (int step = 0; step <= position; step++) {
            rows.scrollToPosition(step);
            // Exact specs of 1080 by 1 pixel leave room for only one row at a time.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1);
            // Idling 300 ms lets work queued by the scroll and layout run before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TicketDetailed startedHoursAgo(int ticketId, int hours) {
        TicketDetailed ticket = new TicketDetailed();
        ticket.setTicketId(ticketId);
        // The long literal keeps the product in long; e.g. hours 3 gives 10,800,000 ms before now.
        ticket.setStartDate(new Date(System.currentTimeMillis() - hours * 3_600_000L));
        return ticket;
    }
}
