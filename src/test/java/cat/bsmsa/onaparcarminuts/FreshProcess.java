package cat.bsmsa.onaparcarminuts;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.backgroundtask.BackgraundTaskManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: forgets what the app keeps in static fields between two tests, as a new app process
 * would. Robolectric gives each test new preferences and drops the main looper's pending messages,
 * but the cached preferences objects, the request coalescers (one shared request for the user, the
 * services status, a ticket, the token refresh), the GeoServer categories, the fines cities, the
 * local broadcast receivers and the background sync's timer stay: a request an earlier test left
 * waiting would hold every later one back, an answer it gets late would land in the next test's
 * preferences, and an earlier test's screens would still hear the app's broadcasts. Call
 * {@link #reset()} in @Before of every class with more than one test.
 */
public final class FreshProcess {

    /** Made again at once for the new application, so that no late answer makes them for the old one. */
    private static final String[] PREFERENCES = {
            "cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences",
            "cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences",
            "cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences",
            "cat.bsmsa.onaparcarminuts.preferences.agilpark.AgilparkPreferences",
            "cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences",
            "cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences",
            "cat.bsmsa.onaparcarminuts.preferences.voucher.VoucherPreferences",
    };
    private static final String[] SINGLETONS = {
            "cat.bsmsa.onaparcarminuts.task.user.GetUserTask$GetUser",
            "cat.bsmsa.onaparcarminuts.task.services.GetAllServiceStatusTask$GetAllStatus",
            "cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask$GetTicket",
            "cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask",
            "cat.bsmsa.smou.GeoserverManager",
    };
    private static final String[][] LIBRARY_SINGLETONS = {
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
    };
    private static final String FINES_CITIES = "cat.bsmsa.onaparcarminuts.task.fines.GetFinesCitiesTask";

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        BackgraundTaskManager.stop();
        for (String name : PREFERENCES) {
            clear(name, "instance");
            Class.forName(name).getMethod("getInstance", Context.class).invoke(null, RuntimeEnvironment.getApplication());
        }
        for (String name : SINGLETONS) {
            clear(name, "instance");
        }
        for (String[] singleton : LIBRARY_SINGLETONS) {
            clear(singleton[0], singleton[1]);
        }
        clear(FINES_CITIES, "cache");
    }

    private static void clear(String type, String field) throws Exception {
        Field instance = Class.forName(type).getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
