package cat.bsmsa.onaparcarminuts.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.os.Looper;

import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;


/**
 * Charge polling: while a charge started on the server is still connecting, each poll (an alarm,
 * its receiver and job service) asks the server and schedules the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class EndollaUpdaterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aConnectingChargeIsPolledAgain() throws Exception {
        // Starts a charge on the server for a freshly signed-in user; the poll needs an ongoing
        // charge to ask about.
        Tickets.charge(app, SignedIn.as(app, "charge@example.com"));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        EndollaUpdater.scheduleEndollaJopUpdater(app);
        // peek leaves the alarm scheduled, so fireAlarm below can fire it.
        ShadowAlarmManager.ScheduledAlarm poll = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(poll);
        // Runs the receiver that the fired alarm delivered to.
        shadowOf(Looper.getMainLooper()).idle();
        // Once fired, no alarm is left; the next one is only set after the job has asked the
        // server.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(EndollaUpdater.EndollaJobService.SERVICE_JOB_ID));
        // Runs the job's work here with the same intent the alarm carried, instead of waiting for
        // the scheduler.
        Robolectric.buildService(EndollaUpdater.EndollaJobService.class).create().get()
                .onHandleWork(shadowOf(poll.operation).getSavedIntent());

        // Waits for the job's server answer, after which the next poll alarm is expected.
        TestServer.await(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(EndollaUpdater.EndollaJobReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
