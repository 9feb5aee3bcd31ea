/*
 * Queries Notification rows and upserts them by notificationId, keeping each notification's
 * NotificationType row in step. save reuses the row id of a stored notification with the same
 * notificationId. It also passes the stored type's row id to the incoming type, so both rows are
 * overwritten in place.
 */
package cat.bsmsa.onaparcarminuts.dao;

import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.NotificationType;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class NotificationDao extends Dao<Notification> {

    private static final String TAG = NotificationDao.class.getSimpleName();

    public NotificationDao() {
        super(Notification.class);
    }

    @Override
    public List<Notification> findAll() {
        // Overrides the base listing: rows without a notification_id are left out, and the rest
        // come newest first by creation_date.
        return Select.from(Notification.class).where(
                Condition.prop("notification_id").isNotNull()
        ).orderBy("creation_date DESC").list();
    }

    public List<Notification> findAllNotReaded() {
        // Matches rows whose is_read column holds 0, the unread ones, with no ordering applied.
        return Select.from(Notification.class).where(
                Condition.prop("is_read").eq("0")
        ).list();
    }

    public Notification findByNotificationId(Integer notificationId) {
        List<Notification> notifications = Select.from(Notification.class).where(
                Condition.prop("notification_id").eq(notificationId)
        ).limit("1").list();

        if (notifications != null && !notifications.isEmpty()) {
            return notifications.get(0);
        }
        return null;
    }

    @Override
    public Notification save(Notification notification) throws SaveDaoException {
        try {
            Notification currentNotification = findByNotificationId(notification.getNotificationId());
            if (currentNotification != null) {
                notification.setId(currentNotification.getId());
                // A stored type passes its row id to the incoming type. If the
                // incoming notification has no type, the stored type row is deleted.
                NotificationType notificationType = currentNotification.getNotificationType();
                if (notificationType != null) {
                    if (notification.getNotificationType() != null)
                        notification.getNotificationType().setId(notificationType.getId());
                    else
                        notificationType.delete();
                }
            }
            // The type is saved before the notification, so its row id is already set when the
            // notification row is written.
            if (notification.getNotificationType() != null)  notification.getNotificationType().save();
            return super.save(notification);

        } catch (Exception e) {
            throw new SaveDaoException("Error on save");
        }
    }

}
