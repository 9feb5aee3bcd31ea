package cat.bsmsa.onaparcarminuts.crashlytics;

import static org.junit.Assert.assertTrue;

import cat.bsmsa.onaparcarminuts.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Crash logging: a non-fatal report goes through the reachability check (the server stand-in) and
 * reaches Logcat through the Crashlytics stand-in, with the keys the app adds.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTest {

    @Test
    public void aNonFatalReportReachesLogcatAfterTheReachabilityCheck() {
        TestServer.start();

        Crashlytics.logException(RuntimeEnvironment.getApplication(), "Sync", new IllegalStateException("boom"));

        TestServer.await(() -> ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.throwable != null && "boom".equals(log.throwable.getMessage())));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.msg.equals("key hasNetowrkConnection (ping google) = true")));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.msg.equals("key TAG = Sync")));
    }
}
