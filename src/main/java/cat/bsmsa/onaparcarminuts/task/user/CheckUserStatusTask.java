/*
 * Base for a request that fetches the user's global status using the user id and auth token from
 * Task. The parsed UserGlobalStatus goes to the subclass's success, and errors go to the task
 * itself.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.UserGlobalStatus;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class CheckUserStatusTask extends Task {
    private static final String TAG = CheckUserStatusTask.class.getSimpleName();

    protected CheckUserStatusTask(Context context) {
    super(context);
    }

    public void execute() {
        Api.user().userStatus(getUserId(), getAuth(), this::success, this);
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(UserGlobalStatus userGlobalStatus);

}
