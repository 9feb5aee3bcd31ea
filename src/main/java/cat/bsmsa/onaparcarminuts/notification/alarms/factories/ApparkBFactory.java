/*
 * Schedules the exact-time alarms for a parking ticket's timed intervals, plus one optional
 * warning before the ticket ends. addAlarms builds intervals from the ticket's cron start and end
 * dates through the base class and passes the past or current ones to createAlarm(Interval). It
 * then adds the warning alarm from the stored configuration. Each alarm is finally handed to the
 * base createAlarm(Alarm), which registers and persists it, and interval alarms draw their request
 * code from a shared static counter so each gets its own slot.
 */
package cat.bsmsa.onaparcarminuts.notification.alarms.factories;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.alarms.Alarm;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.Interval;

import java.util.Date;
import java.util.List;

public class ApparkBFactory extends Factory {

    /**
     * Service identifier stamped on every alarm this factory creates.
     */
    private static final Integer SERVICE_ID = 1;
    private static final String TAG = ApparkBFactory.class.getSimpleName();

    public ApparkBFactory(Context context) {
        super(context);
    }

    @Override
    public void addAlarms(TicketDetailed ticket) {
        // Any exception from building intervals or scheduling is reported to Crashlytics and
        // swallowed, so a bad ticket can leave alarms partly created instead of failing the
        // caller.
        try {
            List<Interval> intervals = getIntervals(ticket);
            for (Interval interval : intervals) {
                if(interval.isBefore() || interval.isCurrentInterval(Api.differenceHostTime)) {
                    createAlarm(interval);
                }
            }
            addServicesAlarm(ticket);
        } catch (Exception e) {
            Crashlytics.e(e);
        }
    }

    private void addServicesAlarm(TicketDetailed ticket) {
        ApparkBPreferences.ApparkBConfig config = ApparkBPreferences.getInstance(getContext()).getApparkBConfig();
        if(config.isActiveAdvise()) {
            Date endDate = getEndDate(ticket);
            // The warning time is the end date minus the configured minutes, e.g. an end of 18:00
            // with 10 minutes gives 17:50; it is skipped once that moment has passed.
            Date adviceDate = DateUtils.addMinutesToDate(endDate, config.getMinutesAdvise() * -1);

            if(DateUtils.now().before(adviceDate)) {
                Log.i(TAG, "[Alarma] ApparkB.ADVISE creada per les '"+adviceDate.toString()+"'. TicketId: '"+ticket.getTicketId()+"'");

                createAlarm(new Alarm(
                        Factory.NOTIFICATION_REMINDER_APPARKB_ADVISE,
                        "APPARKB_ALARM_RECEIVER_INTENT_ADVISE",
                        adviceDate,
                        SERVICE_ID,
                        "Ticket"));
            } else {
                Log.w(TAG, "[Alarma] ApparkB.ADVISE NO creada per les '"+adviceDate.toString()+"'. TicketId: '"+ticket.getTicketId()+"'");
            }
        }
    }

    public void createAlarm(Interval i) {
        // Pause or stop at the end of the interval
        if(i.isBefore(Api.differenceHostTime) || i.isCurrentInterval(Api.differenceHostTime)) {
            // The pre-increment gives every interval alarm a fresh request code above 1000, so its
            // PendingIntent does not overwrite earlier ones; the counter is static and is not
            // reset here.
            Factory.NOTIFICATION_REMINDER_APPARKB++;
            Date timeToSwitchNotification = DateUtils.date(i.getEnd(), -1L * Api.differenceHostTime);
            // The last interval gets the STOP action, every earlier one PAUSE, timed at the
            // interval end shifted by the negated host time difference.
            createAlarm(new Alarm(
                    Factory.NOTIFICATION_REMINDER_APPARKB,
                    (i.isLast() ? "APPARKB_ALARM_RECEIVER_INTENT_STOP" : "APPARKB_ALARM_RECEIVER_INTENT_PAUSE"),
                    timeToSwitchNotification,
                    SERVICE_ID,
                    "Ticket"));
        }

        // Only intervals passing isBefore also get a RESTART alarm at their start time, shifted
        // the same way as the end alarm.
        if(i.isBefore(Api.differenceHostTime)) {
            //Update the Reminder
            Factory.NOTIFICATION_REMINDER_APPARKB++;
            Date timeToUpdateTicket = DateUtils.date(i.getStart(), -1L * Api.differenceHostTime);
            createAlarm(new Alarm(
                    Factory.NOTIFICATION_REMINDER_APPARKB,
                    "APPARKB_ALARM_RECEIVER_INTENT_RESTART",
                    timeToUpdateTicket,
                    SERVICE_ID,
                    "Ticket"
            ));
        }
    }
}
