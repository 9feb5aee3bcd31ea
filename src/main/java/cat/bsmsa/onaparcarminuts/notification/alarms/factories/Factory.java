/*
 * Base for the per-service alarm factories: it turns an Alarm into an exact RTC_WAKEUP alarm that
 * broadcasts to AlarmNotification.MyReceiver and records each scheduled alarm as JSON in the
 * user's preferences. Subclasses implement addAlarms and use the shared helpers getIntervals,
 * which pairs the ticket's cron start and end dates by position, and getEndDate, which picks the
 * ticket's final end time corrected by Api.differenceHostTime. The static reminder ids serve as
 * PendingIntent request codes and are shared by all instances.
 */
package cat.bsmsa.onaparcarminuts.notification.alarms.factories;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.alarms.Alarm;
import cat.bsmsa.onaparcarminuts.notification.alarms.AlarmNotification;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.Interval;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Factory {

    private static final String TAG = Factory.class.getSimpleName();

    /**
     * Starting point of the per-interval request code counter; ApparkBFactory increments it before
     * use, so its codes begin at 1001 and stay apart from the fixed ids 1 to 4 below.
     */
    public static int NOTIFICATION_REMINDER_APPARKB = 1000;
    public static int NOTIFICATION_REMINDER_APPARKB_ADVISE = 1;
    public static int NOTIFICATION_REMINDER_ENDOLLA_ADVISE = 2;
    public static int NOTIFICATION_REMINDER_ENDOLLA_MAX_TIME_ADVISE = 3;
    public static int NOTIFICATION_REMINDER_ENDOLLA_RESERVATION = 4;

    private final Context context;

    public Factory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected void createAlarm(Alarm alarm) {
        Crashlytics.logi(TAG, "createAlarm() called with: alarm = [" + alarm + "]");
        try {
            AlarmManager alarmMgr = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmMgr != null) {

                Intent intent = new Intent(alarm.getAction());
                intent.setClass(getContext(), AlarmNotification.MyReceiver.class);
                // The reminder id is the request code: with the same action and receiver class a
                // matching PendingIntent is reused and updated, and setExact then replaces any
                // alarm already set for it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarm.getReminder(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Date date = alarm.getTime();
                Log.i(TAG, "[Alarma] "+alarm.getAction()+" creada per les "+date.toString());
                alarmMgr.setExact(
                        AlarmManager.RTC_WAKEUP,
                        date.getTime(),
                        pendingIntent);

                // Persisted only after setExact returns; if the alarm manager is unavailable or
                // anything throws, nothing is saved and the error is only logged.
                saveAlarm(alarm);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : "+e.getMessage());
        }
    }

    private void saveAlarm(Alarm alarm) {
        Log.d(TAG, "saveAlarm: " + alarm.toString());
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        // The stored set may be absent for a new user, so an empty one is started; identical JSON
        // strings collapse into one entry.
        Set<String> alarms = user.getIntervalsTicketAlarms();
        if(alarms == null) {
            alarms = new HashSet<String>();
        }
        alarms.add(GsonUtils.toJson(alarm));
        try {
            user.edit().setIntervalsTicketAlarms(alarms).apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "saveAlarm: "+e.getMessage(), e);
        }
    }

    public List<Interval> getIntervals(TicketDetailed ticket) {
        List<Interval> intervals = new ArrayList<>();
        if(ticket.getApparkbDetails() != null) {
            List<Date> startDates = ticket.getApparkbDetails().getCronStartDates();
            List<Date> endDates = ticket.getApparkbDetails().getCronEndDates();
            if (startDates != null && !startDates.isEmpty()) {
                //Create intervals
                int size = startDates.size();

                for (int i = 0; i < size; i++) {
                    Date start = startDates.get(i);
                    // End stays null when no end dates exist; when they do, the list must be at
                    // least as long as startDates or get throws.
                    Date end = null;
                    if (endDates != null) {
                        end = endDates.get(i);
                    }
                    // Flags mark the first and last positions; a single start date yields one
                    // interval that is both.
                    Interval interval = new Interval(i, start, end, i == 0, i == size-1);
                    intervals.add(interval);
                }
            }
        }
        return intervals;
    }

    public abstract void addAlarms(TicketDetailed ticket);

    public Date getEndDate(TicketDetailed ticket) {
        Date ret;
        // The last cron end date wins when present, otherwise the ticket's max end date is used,
        // which may itself be null.
        if(ticket.getApparkbDetails() != null && ticket.getApparkbDetails().getCronEndDates() != null && !ticket.getApparkbDetails().getCronEndDates().isEmpty()) {
            ret = ticket.getApparkbDetails().getCronEndDates().get(ticket.getApparkbDetails().getCronEndDates().size() - 1);
        } else {
            ret = ticket.getMaxEndDate();
        }

        // Subtracts the host time difference in milliseconds, e.g. 18:00:00 with a difference of
        // 5000 ms becomes 17:59:55; with no known difference the date is returned unchanged.
        if (ret != null && Api.differenceHostTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ret.getTime() - Api.differenceHostTime);
            ret = calendar.getTime();
        }
        return ret;
    }
}
