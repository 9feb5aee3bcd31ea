package cat.bsmsa.onaparcarminuts;

import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: forgets what the app keeps in static fields between two tests, as a new app process
 * would. Robolectric gives each test new preferences and drops the main looper's pending messages,
 * but the cached preferences objects, the request coalescers (one shared request for the user, the
 * services status, a ticket, the token refresh) and the local broadcast receivers stay: a request
 * an earlier test left waiting would hold every later one back, and an earlier test's screens
 * would still hear the app's broadcasts.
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
    private static final String[][] LIBRARY_SINGLETONS = {
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
    };

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        for (String[] singleton : LIBRARY_SINGLETONS) {
            Field instance = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // as App.onCreate does, before any screen reads them
        UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        DevicePreferences.getInstance(RuntimeEnvironment.getApplication());
    }
}
