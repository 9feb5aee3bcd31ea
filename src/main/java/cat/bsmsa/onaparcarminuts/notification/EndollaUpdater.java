/*
 * Polls the state of the user's Endolla charging ticket once a minute and keeps its ticket alarms
 * in step with it. scheduleEndollaJopUpdater sets an exact wake-up alarm that broadcasts to
 * EndollaJobReceiver, which hands the work to EndollaJobService; the service builds an Updater
 * whose update() fetches the ticket through GetTicketByServiceTask and reacts in the listener
 * callbacks. A ticket that is still connecting, or a network error, schedules the alarm again, so
 * polling repeats until the ticket is charging (alarms added through ServicesNotificationsManager)
 * or has ended, failed or the user is logged out (alarms removed and the progress notification
 * refreshed).
 */
package cat.bsmsa.onaparcarminuts.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.JobIntentService;

import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketByServiceTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.Date;

public class EndollaUpdater {
    private static final String TAG = EndollaUpdater.class.getSimpleName();
    /**
     * Fixed request code: with the same code and an equal intent, getBroadcast hands back the same
     * PendingIntent, so scheduling again replaces the pending alarm instead of adding a second
     * one.
     */
    private static int ENDOLLA_UPDATER_REQUEST_CODE = 4444;

    public static void scheduleEndollaJopUpdater(Context context) {
        Log.d(TAG, "scheduleEndollaJopUpdater() called with: context = [" + context + "]");
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, EndollaJobReceiver.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, ENDOLLA_UPDATER_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

        // One minute from now in wall-clock milliseconds, e.g. now = 1,000,000 gives a trigger at
        // 1,060,000; RTC_WAKEUP below uses the same clock and wakes the device to deliver it.
        long triggerTime = System.currentTimeMillis() + 1 * 60 * 1000;
        Crashlytics.logd(TAG, "scheduleEndollaJopUpdater | triggerTime: " + new Date(triggerTime) + " (" + triggerTime + ")");
        // setExact asks for delivery at the trigger time rather than letting the system batch it
        // with other alarms.
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);
    }


    /**
     * Listener for GetTicketByServiceTask: update() starts the request and the outcome arrives in
     * one of the callbacks below, each of which either reschedules polling or clears the Endolla
     * ticket alarms.
     */
    public static class Updater implements GetTicketByServiceTask.Listener {
        private final Context context;

        public Updater(Context context) {
            super();
            this.context = context;
        }

        public void update() {
            Crashlytics.logd(TAG, "update() called");
            // Checked before any network call; a logged-out user gets their Endolla ticket alarms
            // removed and no reschedule, which ends the polling loop.
            if (UserPreferences.getInstance(context).getUser().isLogged()) {
                new GetTicketByServiceTask(context, ServicesHelper.Services.Endolla.ID, this).execute();
            } else {
                Crashlytics.logd(TAG, "ticket() user not logged, remove endolla alarms...");
                ServicesNotificationsManager.getInstance(context).removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Ticket");
                ParkingInProgressNotification.update(context);
            }
        }

        //Endolla callback

        @Override
        public void ticket(Integer serviceId, TicketDetailed ticket) {
            ServicesNotificationsManager servicesNotificationsManager = ServicesNotificationsManager.getInstance(context);
            if (ticket != null) {
                // Three outcomes: CONNECTING polls again in a minute, CHARGING replaces the
                // ticket's alarms (add removes the old ones first), and any other state removes
                // them without scheduling another poll.
                EndollaHelper.ChargeStatus chargeStatus = EndollaHelper.getChargeState(ticket);
                Crashlytics.logd(TAG, "ticket() called with: serviceId = [" + serviceId + "], ticket = [" + ticket.getTicketId() + "], chargeState = [" + chargeStatus + "]");
                if (EndollaHelper.ChargeStatus.CONNECTING.equals(chargeStatus)) {
                    Crashlytics.logd(TAG, "state = [Connecting] -> schedule other Job");
                    scheduleEndollaJopUpdater(context);
                } else if (EndollaHelper.ChargeStatus.CHARGING.equals(chargeStatus)) {
                    Crashlytics.logd(TAG, "state = [Charging] -> Add ticket to Alarm manager");
                    servicesNotificationsManager.add(serviceId, ticket);
                } else {
                    Crashlytics.logd(TAG, "state = [" + chargeStatus + "] -> remove endolla alarms");
                    servicesNotificationsManager.removeAllAlarms(serviceId, "Ticket");
                }
            } else {
                Crashlytics.logd(TAG, "ticket() called with: serviceId = [" + serviceId + "], ticket = [null] -> remove endolla alarms");
                servicesNotificationsManager.removeAllAlarms(serviceId, "Ticket");
                ParkingInProgressNotification.update(context);
            }
        }

        @Override
        public void onError(VolleyError error) {
            Crashlytics.logd(TAG, "onError() called with: error = [" + error + "]");
            // A server error stops polling: alarms are cleared and the progress notification
            // redrawn, with no reschedule.
            ServicesNotificationsManager.getInstance(context).removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Ticket");
            ParkingInProgressNotification.update(context);
        }

        @Override
        public void onNetworkError() {
            Crashlytics.logd(TAG, "onNetworkError() called");
            // A network failure is treated as temporary, so the alarms are left alone and the
            // check is retried in a minute.
            scheduleEndollaJopUpdater(context);
        }

        @Override
        public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
            Crashlytics.logd(TAG, "onCredentialsError() called with: listener = [" + signInListener + "]");
            // Handled like a server error; the sign-in listener is only logged, not used.
            ServicesNotificationsManager.getInstance(context).removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Ticket");
            ParkingInProgressNotification.update(context);
        }
        //End Endolla callback
    }


    /**
     * JobIntentService runs onHandleWork on a background thread under a wake lock held by the
     * framework.
     */
    public static class EndollaJobService extends JobIntentService {

        /**
         * JobIntentService requires the same job ID for every enqueue of this class, and it must
         * not clash with other jobs in the app.
         */
        static final int SERVICE_JOB_ID = 9; // Unique job ID for this service.

        public static void enqueueWork(Context context, Intent intent) {
            Crashlytics.logd(TAG, "enqueueWork() called with: context = [" + context + "], work = [" + intent + "]");
            enqueueWork(context, EndollaJobService.class, SERVICE_JOB_ID, intent);
        }

        @Override
        protected void onHandleWork(Intent intent) {
            // We have received work to do.  The system or framework is already
            // holding a wake lock for us at this point, so we can just go.
            onHandleIntent(intent);
        }

        protected void onHandleIntent(Intent intent) {
            Crashlytics.logd(TAG, "onHandleIntent Time: " + Calendar.getInstance().getTime().toString());
            // The application context is passed because the Updater's callbacks may still run
            // after this service finishes its work.
            Updater updater = new Updater(getApplicationContext());
            updater.update();
        }
    }

    public static class EndollaJobReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Crashlytics.logd(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "], time = [" + DateUtils.now() + "]");
            // From Android O background service starts are restricted, so work is enqueued as a
            // job with the broadcast intent redirected to the service; older versions start the
            // service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                EndollaJobService.enqueueWork(context, intent.setComponent(new ComponentName(context.getPackageName(), EndollaJobService.class.getName())));
            } else {
                context.startService(new Intent(context, EndollaJobService.class));
            }
        }
    }
}
