package cat.bsmsa.onaparcarminuts.ui.main;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;
import stubserver.PayingCard;

/**
 * The main screen's panel of active tickets: a parking started elsewhere shows with its running
 * time and its car on the map, and stopping it there ends the ticket on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the stop button draws its word into a bitmap
public class TicketCountUpAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void anActiveParkingCountsUpOnTheMapAndIsStoppedFromThePanel() throws Exception {
        State.User user = SignedIn.as(context, "panel@example.com");
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        int ticketId = Tickets.onStreet(context, user);

        MainScreen.locatedAt(41.3925, 2.1589);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        RecyclerView panel = main.findViewById(R.id.recycler_view_tickets);
        TestServer.await(() -> panel.getAdapter() != null && panel.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        TestServer.await(() -> map.getMarkers().stream().anyMatch(marker -> ((Integer) ticketId).equals(marker.getTag())));
        panel.measure(0, 0);
        panel.layout(0, 0, 1080, 400);
        View row = panel.findViewHolderForAdapterPosition(0).itemView;
        TestServer.await(() -> !((TextView) row.findViewById(R.id.active_ticket_hhmm)).getText().toString().isEmpty());

        row.findViewById(R.id.active_ticket_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainScreen.dialogWith(context.getString(R.string.confirm_end_parking_msg)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent finished = started(main, TicketCountUpActivity.class);
        assertEquals("FINISH_TICKET", finished.getAction());
        TestServer.await(() -> panel.getVisibility() == View.GONE);
        assertFalse(map.getMarkers().stream().anyMatch(marker -> ((Integer) ticketId).equals(marker.getTag())));
    }
}
