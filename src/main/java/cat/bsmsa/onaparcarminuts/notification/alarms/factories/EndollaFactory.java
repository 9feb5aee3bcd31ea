/*
 * Schedules local alarms for a charging ticket and for a charge-point reservation. addAlarms acts
 * only while the ticket's charge state is CHARGED or CHARGING. It then sets a max-time alarm at
 * the ticket's end date and, when advice is enabled in the stored configuration, a warning that
 * many minutes earlier. Both dates come from the base class getEndDate, and alarms whose time is
 * null or already past are logged and dropped. addReservation schedules independently at the
 * reservation's maximum date.
 */
package cat.bsmsa.onaparcarminuts.notification.alarms.factories;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.notification.alarms.Alarm;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import java.util.Date;

public class EndollaFactory extends Factory {

    /**
     * Service identifier stamped on every alarm this factory creates, both ticket and reservation
     * alarms.
     */
    private static final Integer SERVICE_ID = 3;
    private static final String TAG = EndollaFactory.class.getSimpleName();

    public EndollaFactory(Context context) {
        super(context);
    }

    /**
     * Uses a fixed request code, so a new reservation alarm replaces any earlier one with the same
     * action; the date is not checked against the current time.
     */
    public void addReservation(Reservation reservation) {
        createAlarm(new Alarm(
                Factory.NOTIFICATION_REMINDER_ENDOLLA_RESERVATION,
                "ENDOLLA_ALARM_RESERVATION_CANCELED",
                reservation.getMaxDate(),
                SERVICE_ID,
                "Reservation"
        ));
    }

    @Override
    public void addAlarms(TicketDetailed ticket) {
        Log.d(TAG, "addAlarms() called with: ticket = [" + ticket.getTicketId() + "]");
        if(showLocalNotifications(ticket)) {
            Log.d(TAG, "addAlarms: SHOW");
            // The max-time alarm does not depend on the advice setting; only the earlier warning
            // does.
            addMaxTimeAdvice(ticket);
            if(isAdviceActive()) {
                addAdviceAlarm(ticket);
            }
        } else {
            Log.d(TAG, "addAlarms: NO SHOW");
        }
    }

    private boolean showLocalNotifications(TicketDetailed ticket) {
        Log.d(TAG, "showLocalNotifications() called with: ticket = [" + ticket.getTicketId() + "]");
        EndollaHelper.ChargeStatus state = EndollaHelper.getChargeState(ticket);
        Log.d(TAG, "showLocalNotifications: chargeState = ["+state+"]");

        // Any other charge state, including null, yields false, so no ticket alarms are scheduled.
        boolean show = EndollaHelper.ChargeStatus.CHARGED.equals(state) || EndollaHelper.ChargeStatus.CHARGING.equals(state);
        Log.d(TAG, "showLocalNotifications() returned: " + show);
        return show;
    }

    private void addMaxTimeAdvice(TicketDetailed ticket) {
        Date endDate = getEndDate(ticket);
        // endDate is null when the ticket has neither cron end dates nor a max end date; the three
        // branches separate scheduled, already past and missing.
        if(endDate != null && DateUtils.now().before(endDate)) {
            Log.i(TAG, "[Alarma] Endolla.MAX_TIME creada per les '"+endDate.toString()+"'. TicketId: '"+ticket.getTicketId()+"'");
            createAlarm(new Alarm(
                    Factory.NOTIFICATION_REMINDER_ENDOLLA_MAX_TIME_ADVISE,
                    "ENDOLLA_ALARM_RECEIVER_INTENT_MAX_TIME",
                    endDate,
                    SERVICE_ID,
                    "Ticket"));
        } else if(endDate != null) {
            Log.w(TAG, "[Alarma] Endolla.MAX_TIME NO creada per les '"+endDate.toString()+"'. TicketId: '"+ticket.getTicketId()+"'");
        } else {
            Log.w(TAG, "[Alarma] Endolla.MAX_TIME NO creada endDate = null. TicketId: '"+ticket.getTicketId()+"'");
        }
    }

    private void addAdviceAlarm(TicketDetailed ticket) {
        EndollaPreferences.EndollaConfig config = EndollaPreferences.getInstance(getContext()).getEndollaConfig();
        Date endDate = getEndDate(ticket);
        // e.g. an end of 20:00 with 15 advise minutes gives 19:45; a null end date leaves the
        // advice date null, which falls through to the last branch.
        Date adviceDate = endDate != null ? DateUtils.addMinutesToDate(endDate, config.getAdviseMinutes() * -1) : null;

        if(adviceDate != null && DateUtils.now().before(adviceDate)) {
            Log.i(TAG, "[Alarma] Endolla.ADVISE creada per les '"+adviceDate.toString()+"'. TicketId: '"+ticket.getTicketId()+"'");
            createAlarm(new Alarm(
                    Factory.NOTIFICATION_REMINDER_ENDOLLA_ADVISE,
                    "ENDOLLA_ALARM_RECEIVER_INTENT_ADVISE",
                    adviceDate,
                    SERVICE_ID,
                    "Ticket"));
        } else if(adviceDate != null) {
            Log.w(TAG, "[Alarma] Endolla.ADVISE NO creada per les '"+adviceDate.toString()+"'. TicketId: '"+ticket.getTicketId()+"'");
        } else {
            Log.w(TAG, "[Alarma] Endolla.ADVISE NO creada adviceDate = null. TicketId: '"+ticket.getTicketId()+"'");
        }
    }

    /**
     * Read from preferences on each call, so the check reflects the configuration at the moment
     * alarms are added.
     */
    private boolean isAdviceActive() {
        return EndollaPreferences.getInstance(getContext()).getEndollaConfig().isAdviseActive();
    }
}
