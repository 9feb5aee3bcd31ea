/*
 * Base for managers that keep scheduled alarms as a set of JSON strings in the user's preferences
 * and cancel them in AlarmManager. getAlarms parses the stored set, alarmsToJson serialises it
 * back, and deleteAlarm removes one entry by reading, editing and rewriting the whole set.
 * cancelAlarm rebuilds the PendingIntent an alarm was scheduled with so AlarmManager can match it.
 * isAlarmService and isAlarmTarget are the filters a subclass's removeAllAlarms combines; stored
 * entries that fail to parse are reported as non-fatal ErrorParsingAlarms.
 */
package cat.bsmsa.onaparcarminuts.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.alarms.Alarm;
import cat.bsmsa.onaparcarminuts.notification.alarms.AlarmNotification;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class NotificationsManager extends Task {

    private static final String TAG = NotificationsManager.class.getSimpleName();

    public NotificationsManager(Context context) {
        super(context);
    }

    /**
     * An alarm stored with no service matches any requested service: for serviceId 3, an alarm
     * with service null gives true, one with service 5 gives false.
     */
    protected boolean isAlarmService(Integer serviceId, Alarm alarm) {
        return serviceId == null || //Services Null aconsegueix totes les alarmes
                alarm.getServiceId() == null || serviceId.equals(alarm.getServiceId());
    }

    /**
     * Same rule for targets: an alarm with a null target matches every requested target.
     */
    protected boolean isAlarmTarget(String target, Alarm alarm) {
        return target == null || //Targets Null aconsegueix totes les alarmes
                alarm.getTarget() == null || target.equals(alarm.getTarget());
    }

    protected void cancelAlarm(Alarm alarm) {
        Log.i(TAG, "Cancel alarm: " + alarm.toString());
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // AlarmManager only cancels if action, receiver class and request code (the alarm's
            // reminder value) equal those used when the alarm was set; intent extras are not
            // compared.
            Intent intent = new Intent(alarm.getAction());
            intent.setClass(getContext(), AlarmNotification.MyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarm.getReminder(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }
    }

    protected void deleteAlarm(Alarm alarm) {
        Log.d(TAG, "deleteAlarm: " + (alarm != null ? alarm.toString() : "null"));
        if (alarm == null) return;

        try {
            // Removal depends on Alarm's equals and hashCode to find the stored entry.
            Set<Alarm> alarmSet = getAlarms();
            if (alarmSet != null) {
                alarmSet.remove(alarm);
            }

            // The whole set is written back even if the alarm was absent, and because getAlarms
            // skips entries that fail to parse, those entries are dropped from storage here.
            UserPreferences.getInstance(getContext())
                    .getUser()
                    .edit()
                    .setIntervalsTicketAlarms(alarmsToJson(alarmSet))
                    .apply();

        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "deleteAlarms: " + e.getMessage(), e);
        }
    }

    /**
     * Never returns null: with no stored value, or when every entry fails, the result is an empty
     * set; each failing entry is reported and skipped, and null parse results are ignored.
     */
    protected Set<Alarm> getAlarms() {
        Set<Alarm> alarmSet = new HashSet<>();

        Set<String> jsonAlarms = UserPreferences.getInstance(getContext())
                .getUser().getIntervalsTicketAlarms();

        if (jsonAlarms != null) {
            for (String json : jsonAlarms) {
                try {
                    Alarm alarm = GsonUtils.fromJson(json, Alarm.class);
                    if (alarm != null) {
                        alarmSet.add(alarm);
                    }
                } catch (Exception e) {
                    handlerErrorParsingAlarms(json, e);
                }
            }
        }

        return alarmSet;
    }


    /**
     * Null results from serialisation are left out, and alarms that serialise to the same JSON
     * collapse into one entry.
     */
    protected Set<String> alarmsToJson(Set<Alarm> alarmSet) {
        Set<String> json = new HashSet<>();

        if (alarmSet != null) {
            for (Alarm alarm : alarmSet) {
                String item = GsonUtils.toJson(alarm);
                if (item != null) {
                    json.add(item);
                }
            }
        }

        return json;
    }

    private void handlerErrorParsingAlarms(String alarmJson, Exception e) {
        Log.e(TAG, "handlerErrorParsingAlarms | Error: " + e.getMessage(), e);
        Crashlytics.logException(getContext(), ErrorParsingAlarms.create(getContext(), TAG, alarmJson, e));
    }

    public abstract void clear();

    protected abstract void removeAllAlarms(Integer serviceId, String alarmTarget);

    public static class ErrorParsingAlarms extends Crashlytics.NonFatalException {

        /**
         * Attaches the raw JSON under the key "Alarm" together with the current user's id so the
         * failing entry can be inspected.
         */
        public static ErrorParsingAlarms create(Context context, String tag, String alarmJson, Exception ex) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("Alarm", alarmJson);
            return new ErrorParsingAlarms(tag, UserPreferences.getInstance(context).getUser().getId(), "Error Parsing JSON Alarm", parameters, ex);
        }

        private ErrorParsingAlarms(String tag, Integer userId, String message, Map<String, String> parameters, Exception ex) {
            super(tag, userId, message, parameters, ex);
        }
    }
}
