package cat.bsmsa.onaparcarminuts;

import java.lang.reflect.Field;

/**
 * Test helper: forgets what the app keeps in static fields between two tests, as a new app process
 * would. Robolectric gives each test new preferences and drops the main looper's pending messages,
 * but the cached preferences objects and the request coalescers (one shared request for the user,
 * the services status, a ticket, the token refresh) stay: a request an earlier test left waiting
 * would hold every later one back.
 */
public final class FreshProcess {

    private static final String[] SINGLETONS = {
            "cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences",
            "cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences",
            "cat.bsmsa.onaparcarminuts.task.user.GetUserTask$GetUser",
            "cat.bsmsa.onaparcarminuts.task.services.GetAllServiceStatusTask$GetAllStatus",
            "cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask$GetTicket",
            "cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask",
    };

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
