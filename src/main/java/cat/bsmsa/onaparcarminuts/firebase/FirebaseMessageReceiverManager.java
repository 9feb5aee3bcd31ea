/*
 * Handles an incoming Firebase push message in three steps: it records the message as handled in
 * analytics, broadcasts its title, body and data inside the app, and refreshes the ongoing parking
 * notification for parking and charge actions. received runs these steps in that order. The
 * broadcast is sent for every message, while the refresh depends on the action and on the app
 * being in the background. Title and body come from the data payload first and fall back to the
 * notification payload. The class holds only a Context, and getInstance creates a new object on
 * every call.
 */
package cat.bsmsa.onaparcarminuts.firebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.push_notification.PushNotificationAnalytics;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessageReceiverManager {

    private static final String TAG = FirebaseMessageReceiverManager.class.getSimpleName();

    private final Context context;

    /**
     * Base name for the local broadcast; the title and body extra keys are built from it by
     * appending suffixes.
     */
    public static final String INTENT = "cat.bsmsa.onaparcarminuts.firebase.notification";
    public static final String INTENT_NOTIFICATION_RECEIVED = INTENT + ".received";
    public static final String INTENT_NOTIFICATION_RECEIVED_TITLE = INTENT_NOTIFICATION_RECEIVED + ".title";
    public static final String INTENT_NOTIFICATION_RECEIVED_BODY = INTENT_NOTIFICATION_RECEIVED + ".body";

    /**
     * Values the action data key may carry; doAction compares them ignoring case.
     */
    public static class NotificationValues{
        public static final String ACTION_KNOT_START_TRIP = "knotStartTrip";
        /**
         * Holds the same string as ACTION_KNOT_START_TRIP, so the two cannot be told apart when a
         * message arrives.
         */
        public static final String ACTION_KNOT_INFO = ACTION_KNOT_START_TRIP;
        public static final String ACTION_START_PARKING = "startParking";
        public static final String ACTION_END_PARKING = "endParking";

        public static final String ACTION_START_CHARGE_OFFLINE = "electroOfflineStartCharge";
        public static final String ACTION_STOP_CHARGE_OFFLINE = "ticketElectroCancellation";
        public static final String ACTION_START_CHARGE = "electroStartCharge";
        public static final String ACTION_STOP_CHARGE = "electroStopCharge";
        public static final String ACTION_DENIED_CHARGE = "electroDeniedCharge";

        public static final String ACTION_PAYMENT_ERROR = "paymentError";
        public static final String ACTION_TOW = "towAction";
        public static final String ACTION_BAD_GROUPING_STOP = "badGroupingStop";
        public static final String ACTION_UNPAID_TICKET = "unpaidTicket";
        public static final String ACTION_TICKET_CANCELLATION = "ticketCancellation";
        public static final String ACTION_TICKET_PAID_ON_PAYMENT_MACHINE = "ticketPaidOnPaymentMachine";

        public static final String ACTION_START_RESERVE = "electroReservationStart";
        public static final String ACTION_STOP_RESERVE = "electroReservationDelete";
        public static final String ACTION_START_CUPONS_AVAILABLE = "startCuponsAviable";
    }

    /**
     * Keys read from the message data map.
     */
    public static class DataKeys {
        public static final String BODY = "body";
        public static final String TITLE = "title";
        public static final String ACTION = "action";

        public static final String SERVICE_ID = "serviceId";
        public static final String TICKET_ID = "ticketId";
        public static final String OBJECT_REFERENCE = "objectReference";
        public static final String NOTIFICATION_TYPE_ID = "notificationTypeId";
    }

    public static FirebaseMessageReceiverManager getInstance(Context context) {
        return new FirebaseMessageReceiverManager(context);
    }

    private FirebaseMessageReceiverManager(Context context) {
        this.context = context;
    }

    public void received(String remoteMessageId, RemoteMessage.Notification notification, Map<String, String> data) {
        Crashlytics.logi(TAG, "On remote message received");
        PushNotificationAnalytics pushNotificationAnalytics = new PushNotificationAnalytics(AnalyticsManager.getInstance(getContext()));
        pushNotificationAnalytics.pushNotificationHandled(remoteMessageId);

        // notify runs before doAction, so the broadcast is sent before the ongoing notification is
        // refreshed.
        notify(notification, data);
        doAction(data);
    }

    private void doAction(Map<String, String> data) {
        // Actions are handled only while the app is in the background. In the foreground, or when
        // there is no action key, this method does nothing.
        if (data != null && data.containsKey(DataKeys.ACTION) && isAppInBackground()) {

            String action = data.get(DataKeys.ACTION);
            // Logging is wrapped on its own, so a failure while building the log line does not
            // stop the action check below.
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("Data { ");

                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.append(key + " : '" + value + "', ");
                }

                builder.append(" }");
                Crashlytics.logi(TAG, builder.toString());
            } catch (Exception e) {
                Log.e(TAG, "received: " + e.getMessage(), e);
            }

            // Parking and charge events refresh the ongoing notification
            if (action.equalsIgnoreCase(NotificationValues.ACTION_START_PARKING)
                    || action.equalsIgnoreCase(NotificationValues.ACTION_END_PARKING)
                    || action.equalsIgnoreCase(NotificationValues.ACTION_START_CHARGE)
                    || action.equalsIgnoreCase(NotificationValues.ACTION_START_CHARGE_OFFLINE)
                    || action.equalsIgnoreCase(NotificationValues.ACTION_STOP_CHARGE)
                    || action.equalsIgnoreCase(NotificationValues.ACTION_STOP_CHARGE_OFFLINE)
                    || action.equalsIgnoreCase(NotificationValues.ACTION_DENIED_CHARGE)) {
                // Other actions, such as payment or ticket events, reach the app only through the
                // broadcast.
                ParkingInProgressNotification.update(getContext());
            }
        }
    }

    private void notify(RemoteMessage.Notification notification, Map<String, String> data) {
        String title = null;
        String body = null;

        // Example: data {title: "A"} with a notification titled "B" gives "A"; with no title key
        // in data it gives "B"; with neither it gives null. Body follows the same rule.
        if (data != null && data.containsKey(DataKeys.TITLE)) {
            title = data.get(DataKeys.TITLE);
        } else if (notification != null) {
            title = notification.getTitle();
        }

        if (data != null && data.containsKey(DataKeys.BODY)) {
            body = data.get(DataKeys.BODY);
        } else if (notification != null) {
            body = notification.getBody();
        }

        Crashlytics.logi(TAG, "Notification (" + title + "|" + body + ")");

        // Every data entry is logged as a key/value pair, whatever its key.
        if (data != null && !data.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Data { ");

            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.append(key + " : '" + value + "', ");
            }

            builder.append(" }");
            Crashlytics.logi(TAG, builder.toString());
        }

        notifyNotification(title, body, data);
    }

    private boolean isAppInBackground() {
        return AndroidUtils.isApplicationInBackground(getContext());
    }

    private void notifyNotification(String title, String body, Map<String, String> data) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        Intent intent = new Intent(INTENT);
        // This replaces the action given to the constructor, so receivers must filter on
        // INTENT_NOTIFICATION_RECEIVED rather than INTENT.
        intent.setAction(INTENT_NOTIFICATION_RECEIVED);
        intent.putExtra(INTENT_NOTIFICATION_RECEIVED_TITLE, title);
        intent.putExtra(INTENT_NOTIFICATION_RECEIVED_BODY, body);

        // Data entries are added after title and body, each as a string extra under its own key. A
        // data key equal to one of those two extra names would replace that value.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        localBroadcastManager.sendBroadcast(intent);
    }

    public Context getContext() {
        return context;
    }
}
