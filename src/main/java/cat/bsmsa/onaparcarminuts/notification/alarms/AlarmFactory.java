/*
 * Chooses the alarm factory for a service id and defines the string constants that alarms carry:
 * target names and the intent actions that AlarmNotification's receiver and service switch on.
 */
package cat.bsmsa.onaparcarminuts.notification.alarms;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.alarms.factories.ApparkBFactory;
import cat.bsmsa.onaparcarminuts.notification.alarms.factories.EndollaFactory;
import cat.bsmsa.onaparcarminuts.notification.alarms.factories.Factory;

public class AlarmFactory {

    public static Factory getInstance(Context context, Integer endpoint) {

        // A null endpoint, or one matching neither the ApparkB nor the Endolla id, falls through
        // to return null, so callers must handle a missing factory.
        if (endpoint != null && endpoint.equals(ServicesHelper.Services.ApparkB.ID)) {

            return new ApparkBFactory(context);

        } else if (endpoint != null && endpoint.equals(ServicesHelper.Services.Endolla.ID)) {

            return new EndollaFactory(context);

        }

        return null;
    }

    public class Target {
        /**
         * Values for Alarm's target field.
         */
        public static final String TICKET = "Ticket";
        public static final String RESERVATION = "Reservation";
    }

    public class Action {
        public class ApparkB {
            /**
             * Each action string is set as an Intent action; AlarmNotification forwards or ignores
             * a broadcast by exact match on it, so renaming one changes which alarms post
             * notifications.
             */
            public static final String STOP = "APPARKB_ALARM_RECEIVER_INTENT_STOP";
            public static final String PAUSE = "APPARKB_ALARM_RECEIVER_INTENT_PAUSE";
            public static final String RESTART = "APPARKB_ALARM_RECEIVER_INTENT_RESTART";
            public static final String ADVISE = "APPARKB_ALARM_RECEIVER_INTENT_ADVISE";
        }
        public class Endolla {
            public static final String ADVISE = "ENDOLLA_ALARM_RECEIVER_INTENT_ADVISE";
            public static final String MAX_TIME = "ENDOLLA_ALARM_RECEIVER_INTENT_MAX_TIME";
            public static final String RESERVATION_CANCELED = "ENDOLLA_ALARM_RESERVATION_CANCELED";
        }
    }

}
