/*
 * Runs SplashActivity from the package's launch intent, with the test server's maintenance flag
 * cleared before each test. launch waits until the splash has started its next screen and
 * finished, then returns that intent. Whether that screen is the quick start or the main screen
 * depends on the flag saved through QuickStartHelper. The update tests raise the server's versions
 * inside try blocks and restore them in finally, so later tests see no update. The leaving test
 * holds the server state's lock to delay the maintenance answer and reads the splash's log lines
 * to know how far the launch has gone.
 */
package cat.bsmsa.onaparcarminuts.ui.splash;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.helpers.quick_start.QuickStartHelper;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The launch from the manifest's launcher: connectivity, version and maintenance checks against
 * the server stand-in, then the quick start on a first launch, else the main screen with the
 * launch's extras; an available update holds the launch on its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        FreshProcess.reset();
        // Maintenance is off, so every launch gets past that check.
        TestServer.state().setMaintenance(false);
    }

    @Test
    public void theLaunchOpensTheMainScreenWithTheLaunchExtras() {
        // Marks the quick start as already shown, so the launch skips it.
        new QuickStartHelper().saveQuickStartShowed(context);

        // Extras set on the launch intent must reach the main screen unchanged.
        Intent next = launch(launcher().putExtra("from", "/topics/news").putExtra("title", "Road works"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/topics/news", next.getStringExtra("from"));
        assertEquals("Road works", next.getStringExtra("title"));
    }

    @Test
    public void theFirstLaunchOpensTheQuickStartThatGoesOnToTheMainScreen() {
        // Nothing has saved the quick-start flag, so this counts as a first launch.
        Intent next = launch(launcher());

        assertEquals(QuickStartActivity.class.getName(), next.getComponent().getClassName());
        // GO_TO_MAIN makes the quick start go on to the main screen when it ends.
        assertTrue(next.getBooleanExtra("extra.GO_TO_MAIN", false));
    }

    @Test
    public void anAvailableUpdateHoldsTheLaunchUntilItsDialogIsClosed() {
        new QuickStartHelper().saveQuickStartShowed(context);
        // Versions 99.0.0 and 3.0.0 give an update that is only offered; the next test passes
        // 99.0.0 twice and gets a mandatory one.
        TestServer.state().setAppVersion("android", "99.0.0", "3.0.0");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
            TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // well past the splash screen's own delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // While the dialog is open, no screen is started even after the delay.
            assertNull(shadowOf(splash).peekNextStartedActivity());

            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // The negative button dismisses the optional update, and the launch then goes on to
            // the main screen.
            started(splash, MainActivity.class);
        } finally {
            // Restores the versions the other tests expect, even when an assertion fails.
            TestServer.state().setAppVersion("android", "3.9.0", "3.0.0");
        }
    }

    @Test
    public void aMandatoryUpdateOpensTheStoreAndKeepsItsDialog() {
        new QuickStartHelper().saveQuickStartShowed(context);
        TestServer.state().setAppVersion("android", "99.0.0", "99.0.0");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
            TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

            // Accepting a mandatory update opens the store page of the app's own package.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=cat.bsmsa.onaparcarminuts", store.getDataString());
            // The dialog stays up after the store opens and no other screen follows, so the launch
            // stays held.
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            TestServer.state().setAppVersion("android", "3.9.0", "3.0.0");
        }
    }

    @Test
    public void leavingTheSplashDuringTheMaintenanceCheckOpensNoScreen() {
        new QuickStartHelper().saveQuickStartShowed(context);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Waits outside the lock until the launch has begun.
        TestServer.await(() -> logged("startApp() called"));
        // the maintenance check is answered only once the user has left
        synchronized (TestServer.state()) {
            // While the lock is held the maintenance request cannot be answered, and launchApp
            // being logged shows the check is under way before the user leaves.
            TestServer.await(() -> logged("launchApp() called"));
            // Backs out while the check is still pending.
            splash.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the lock is released, two seconds are left for the delayed answer to come in
        // before checking that it opened nothing.
        long answered = System.nanoTime() + 2_000_000_000L;
        TestServer.await(() -> System.nanoTime() > answered);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    private static boolean logged(String text) {
        // Matches by prefix, so extra text logged after the method name does not matter.
        return ShadowLog.getLogsForTag(SplashActivity.class.getSimpleName()).stream().anyMatch(log -> log.msg.startsWith(text));
    }

    private Intent launcher() {
        // The launcher intent from the manifest, so the splash opens the way the home-screen icon
        // opens it.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static Intent launch(Intent launcher) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Polls because the next screen starts only after the server checks are answered.
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // Takes the intent off the queue, so it is returned only once.
        return shadowOf(splash).getNextStartedActivity();
    }
}
