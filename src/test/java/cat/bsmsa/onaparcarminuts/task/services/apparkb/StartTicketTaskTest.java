package cat.bsmsa.onaparcarminuts.task.services.apparkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.StartOnData;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.State;
import stubserver.PayingCard;

/**
 * On-street parking against the server stand-in: a ticket started is listed as active, and once
 * stopped it is no longer active and has its price from the zone's rate.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTicketTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by all the tasks' callbacks; next removes the oldest entry.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void startedTicketIsActiveThenStopsWithThePriceOfItsMinutes() throws Exception {
        // TestServer.state starts the server if it is not running yet, before the first request.
        State state = TestServer.state();
        State.User user = SignedIn.as(context, "driver@example.com");
        PayingCard.seed(state, user, "4111111111111111");
        int vehicleId = state.seedVehicle(user, "1234BCD");
        state.activateService(user, State.APPARKB);

        // 30 minutes of a Monday morning (10:00 in Barcelona) in zone 101: 2.50 EUR an hour
        long start = 1704704400000L;
        // Configuration 101 is the zone the expected rate belongs to; city 1 and zone type 1 are
        // sent with it.
        StartOnData data = new StartOnData();
        data.setConfigurationId(101);
        data.setCityId(1);
        data.setZoneTypeId(1);
        data.setVehicleId(vehicleId);
        data.setStartDate(new Date(start));
        new StartTicketTask(context, data) {
            @Override
            public void success(StartTicket result) {
                results.add(result);
            }

            @Override
            protected void noUserLogged() {
                results.add("no user");
            }

            @Override
            public void onNetworkError() {
                results.add("network");
            }

            @Override
            public void onError(VolleyError error) {
                results.add(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                results.add("credentials");
            }
        }.execute();
        // The cast fails the test if the start answered with something other than a StartTicket.
        Integer ticketId = ((StartTicket) next()).getTicketId();

        // The list must hold exactly the new ticket.
        assertEquals(List.of(ticketId), activeTicketIds());

        // The stop date is 30 × 60000 ms = 30 minutes after the start date.
        new ApparkBStopTicketTask(context, ticketId, new Date(start + 30 * 60000), null) {
            @Override
            protected void stop() {
                results.add("stopped");
            }

            @Override
            protected void noUserLogged() {
                results.add("no user");
            }

            @Override
            public void onNetworkError() {
                results.add("network");
            }

            @Override
            public void onError(VolleyError error) {
                results.add(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                results.add("credentials");
            }
        }.execute();
        // "stopped" is the only string that next lets through.
        assertEquals("stopped", next());

        // Once stopped, the ticket no longer appears among the active ones.
        assertEquals(List.of(), activeTicketIds());
        new GetTicketTask(context, ticketId, 1) {
            @Override
            public void ticket(TicketDetailed ticket) {
                results.add(ticket);
            }

            @Override
            protected void noUserLogged() {
                results.add("no user");
            }

            @Override
            public void onNetworkError() {
                results.add("network");
            }

            @Override
            public void onError(VolleyError error) {
                results.add(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                results.add("credentials");
            }
        }.execute();
        TicketDetailed ticket = (TicketDetailed) next();
        // At 2.50 EUR an hour, 30 minutes cost 2.50 × 0.5 = 1.25, compared as a BigDecimal with
        // scale 2.
        assertEquals(new BigDecimal("1.25"), ticket.getAmount().getTotalAmount());
        assertTrue(ticket.getStopDate() != null);
        assertTrue(state.charges.stream().anyMatch(c -> ticketId.equals(c.get("ticketId"))));
    }

    private List<Integer> activeTicketIds() {
        new GetAllActiveTicketsTask(context) {
            @Override
            public void ticket(List<TicketDetailed> tickets) {
                List<Integer> ids = new ArrayList<>();
                // Only the ticket ids are kept, so the assertions compare plain integer lists.
                for (TicketDetailed t : tickets) ids.add(t.getTicketId());
                results.add(ids);
            }

            @Override
            public void onError(Integer serviceId, VolleyError error) {
                results.add(error);
            }

            @Override
            protected void noUserLogged() {
                results.add("no user");
            }

            @Override
            public void onNetworkError() {
                results.add("network");
            }

            @Override
            public void onError(VolleyError error) {
                results.add(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                results.add("credentials");
            }
        }.execute();
        // The unchecked cast is safe only because the entry just taken is the id list added above.
        @SuppressWarnings("unchecked")
        List<Integer> ids = (List<Integer>) next();
        return ids;
    }

    /** The next answer a task gave (waiting for it on the main looper). */
    private Object next() {
        // Waits on the main looper up to 20 s for any answer.
        TestServer.await(() -> !results.isEmpty());
        Object result = results.remove(0);
        // Any VolleyError, or any string other than "stopped", fails the test. For example,
        // "network" raises "task failed: network".
        if (result instanceof VolleyError || result instanceof String && !"stopped".equals(result)) {
            throw new AssertionError("task failed: " + result);
        }
        return result;
    }
}
