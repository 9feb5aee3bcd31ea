/*
 * Reports the notification list being shown and a single notification being opened, both under the
 * "notifications" category, through the shared AnalyticsManager.
 */
package cat.bsmsa.onaparcarminuts.analytics.notification;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.api.model.Notification;

public class NotificationAnalytics implements Analitycs {

    private static final String TAG = NotificationAnalytics.class.getSimpleName();
    private static final String CATEGORY = "notifications";
    private final AnalyticsManager mngr;

    public NotificationAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowNotificationView() {
        mngr.sendItemList(getCategory());
    }

    public void sendShowItemNotificationView(Notification notification) {
        // Any exception, such as a null notification or a null type, is logged and swallowed, so a
        // reporting failure does not reach the caller.
        try {
            // Concatenation turns both ids into text, so a notification with id 12 and type 3 is
            // sent as "12" and "3".
            mngr.sendItem(getCategory(), "" + notification.getNotificationId(), "" + notification.getNotificationType().getNotificationTypeId());
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }
}
