/*
 * Checks that maintenance reported by the test server sends the splash screen to the maintenance
 * screen in a cleared task. While maintenance lasts, "try again" keeps the user there; once it
 * ends, "try again" hands back to the splash screen. The maintenance flag lives in shared
 * test-server state, so it is switched off after the test.
 */
package cat.bsmsa.onaparcarminuts.ui.maintenance_works;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * While the server reports maintenance works, any screen gives way to the maintenance screen; once
 * they end, "try again" restarts the app from the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceWorksActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void endMaintenance() {
        // Runs even when the test fails, so later tests do not start under maintenance.
        TestServer.state().setMaintenance(false);
    }

    @Test
    public void maintenanceLocksTheAppUntilItEnds() {
        TestServer.state().setMaintenance(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Intent lock = started(splash, MaintenanceWorksActivity.class);
        // Tests the CLEAR_TASK bit of the flags.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the cleared task takes the splash screen with it
        controller.pause().stop().destroy();

        // The maintenance screen is built from the very intent the splash screen started.
        MaintenanceWorksActivity screen = Robolectric.buildActivity(MaintenanceWorksActivity.class, lock).setup().get();
        screen.findViewById(R.id.btn_try_again).performClick();
        // The progress view hiding marks the end of the retry; no started activity then means the
        // app is still locked.
        TestServer.await(() -> screen.findViewById(R.id.progress).getVisibility() != android.view.View.VISIBLE);
        assertNull(shadowOf(screen).getNextStartedActivity());

        TestServer.state().setMaintenance(false);
        screen.findViewById(R.id.btn_try_again).performClick();
        // The screen finishes on a successful retry; the wait ends once it is finishing.
        TestServer.await(screen::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
