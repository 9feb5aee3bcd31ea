/*
 * Asks the notification API to discard one notification for the current user and passes the result
 * string to success(). Failures go through Task's error handling, including a token refresh on
 * 401.
 */
package cat.bsmsa.onaparcarminuts.task.notification;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class DiscardNotificationTask extends Task {


    private static final String TAG = DiscardNotificationTask.class.getSimpleName();
    private final Integer notificationId;

    protected DiscardNotificationTask(Context context, Integer notificationId) {
        super(context);
        this.notificationId = notificationId;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    @Override
    public void execute() {
        Api.notification().discardNotification(notificationId, getUserId(), getAuth(),  s -> success(s), this);
    }

    public abstract void success(String data);
}
