/*
 * Reports push-notification activity under the "push_notification" category: the list view, and a
 * message being handled. A handled message is identified either by the Firebase RemoteMessage's id
 * or by a key the caller supplies. Both handling overloads send the same fixed item id and differ
 * only in where the third value comes from.
 */
package cat.bsmsa.onaparcarminuts.analytics.push_notification;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationAnalytics implements Analitycs {

    private static final String TAG = PushNotificationAnalytics.class.getSimpleName();
    private static final String CATEGORY = "push_notification";
    private final AnalyticsManager mngr;

    public PushNotificationAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowNotificationView() {
        mngr.sendItemList(getCategory());
    }

    public void pushNotificationHandled(RemoteMessage remoteMessage) {
        // Exceptions, including one from a null message, are logged rather than thrown, so push
        // handling carries on even when reporting fails.
        try {
            mngr.sendItem(getCategory(), ItemId.NOTIFICATION_HANDLED, remoteMessage.getMessageId());
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public void pushNotificationHandled(String key) {
        try {
            mngr.sendItem(getCategory(), ItemId.NOTIFICATION_HANDLED, key);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    public static class ItemId {
        public static final String NOTIFICATION_HANDLED = "push_notification_handled";
    }
}
