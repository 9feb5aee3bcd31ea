package cat.bsmsa.onaparcarminuts.notification.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashSet;
import java.util.Set;

import stubserver.State;


/**
 * Ticket reminders: a parking started on the server gets its advise alarm; when the alarm fires
 * the reminder is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Every test starts from reset app state, so alarms stored by another test cannot satisfy
        // these waits.
        FreshProcess.reset();
    }

    @Test
    public void aParkingGetsItsReminderAndTheReminderIsPostedWhenTheAlarmFires() throws Exception {
        startParking("alarm@example.com");

        // Reads the active tickets from the server and sets their alarms; the wait below covers
        // the network answer.
        ServicesNotificationsManager.getInstance(app).init();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        TestServer.await(() -> advise(alarms) != null);
        ShadowAlarmManager.ScheduledAlarm alarm = advise(alarms);
        // The intent is read before firing and used below to run the job service's work.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();

        alarms.fireAlarm(alarm);
        // Lets the alarm's receiver run, which enqueues the job checked next.
        shadowOf(Looper.getMainLooper()).idle();

        // the receiver enqueued the work for the job service, which posts the reminder
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(AlarmNotification.MyNewIntentService.SERVICE_JOB_ID));
        Robolectric.buildService(AlarmNotification.MyNewIntentService.class).create().get().onHandleWork(fired);

        // The reminder is expected under notification id 3.
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
        assertNotNull(reminder);
        // The text gives the 15 minutes left before the ticket ends.
        assertEquals("Your ticket ends in 15 minutes.", reminder.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void whileAParkingRunsTheOngoingNotificationShows() throws Exception {
        startParking("ongoing@example.com");

        ParkingInProgressNotification.update(app);

        // The ongoing parking notification is expected under id 4.
        TestServer.await(() -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4) != null);
    }

    @Test
    public void aNewParkingReplacesTheRemindersOfTheOneBefore() throws Exception {
        State.User user = SignedIn.as(app, "two-parkings@example.com");
        // The ticket id is kept so that this parking can be stopped later.
        int first = Tickets.onStreet(app, user);
        ServicesNotificationsManager.getInstance(app).init();
        // init stores the alarm entries in the user preferences only after the server answers.
        TestServer.await(() -> !storedAlarms().isEmpty());
        // A copy, so later changes to the stored entries do not change this snapshot.
        Set<String> firstAlarms = storedAlarms();

        Tickets.stop(app, first);
        Tickets.onStreet(app, user);
        ServicesNotificationsManager.getInstance(app).init();
        // Ends once the stored set has an entry the first parking did not have.
        TestServer.await(() -> !firstAlarms.containsAll(storedAlarms()));

        // The same count shows that the second parking's alarms replaced the first ones rather
        // than being added to them.
        assertEquals(firstAlarms.size(), storedAlarms().size());
    }

    private Set<String> storedAlarms() {
        Set<String> alarms = UserPreferences.getInstance(app).getUser().getIntervalsTicketAlarms();
        // An unset preference is treated as no alarms. The result is always a new set, so callers
        // may keep it.
        return alarms == null ? new HashSet<>() : new HashSet<>(alarms);
    }

    private void startParking(String email) throws Exception {
        Tickets.onStreet(app, SignedIn.as(app, email));
    }

    /** The "ends soon" alarm among those set (the zone's regulated spans add pause/restart ones). */
    private static ShadowAlarmManager.ScheduledAlarm advise(ShadowAlarmManager alarms) {
        // Returns the first scheduled alarm whose saved intent has the ADVISE action, or null if
        // none is set yet.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (AlarmFactory.Action.ApparkB.ADVISE.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
